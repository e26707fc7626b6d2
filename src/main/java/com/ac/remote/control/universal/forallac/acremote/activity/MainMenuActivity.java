/*
 * Runs the app's main menu screen. On creation it fills a house-ad banner from the first entry of
 * SplashHomeActivity.allAds, starts loading a Google native ad into a placeholder, stores two
 * native-library strings joined by "///" in Splash_screen.lastMessage, and wires four buttons. The
 * Start button and the saved-remotes button both go through checkStoragePermission, and
 * onRequestPermissionsResult answers its request codes 1 and 2. Start then shows a randomly chosen
 * full-screen house ad before MainActivity, or goes straight to MainActivity when there are no
 * house ads. Back press shows MainApplication's interstitial, or a Unity video as a fallback, and
 * the activity finishes after the ad ends or cannot be shown.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Objects;
import java.util.Random;

public class MainMenuActivity extends Activity {
    /**
     * Built by showFullScreenAd. It is kept as a field so the Cancel button and onDestroy can
     * dismiss it.
     */
    Dialog fullScreenDialog;
    /**
     * The native ad on screen. Each newly loaded ad destroys and replaces it, and onDestroy
     * destroys it.
     */
    NativeAd nativeAd;
    /**
     * Set in onCreate. openSaveRemote uses it as the Intent context, so openSaveRemote must not
     * run before onCreate.
     */
    MainMenuActivity menuActivity;

    static {
        // Loaded once when the class is initialized, before any instance exists. The two native
        // methods below resolve against this library, and calling them without it throws
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in native-lib. onCreate joins its result with unimplementData's result.
     */
    public native String unimplementedStringFromJNI();
    public native String unimplementData();
    /**
     * Shows the banner house ad only when allAds has at least one entry; otherwise ads_layout
     * keeps the visibility set in the layout. The name, icon and store link all come from entry 0.
     */
    private void showSplashAd(){
        FrameLayout frameLayout=findViewById(R.id.ads_layout);
        ImageView iv_icon=findViewById(R.id.iv_icon);
        TextView tv_appname=findViewById(R.id.tv_appname);
        TextView tv_download=findViewById(R.id.tv_download);
        TextView tv_installs=findViewById(R.id.tv_installs);
        if(SplashHomeActivity.allAds.size()>0){
            frameLayout.setVisibility(View.VISIBLE);
            // The installs label is a fixed string, not a value read from the ad entry.
            final String installs = "10,000 - 50,000";
            tv_appname.setText(SplashHomeActivity.allAds.get(0).getName());
            tv_installs.setText(installs);
            tv_download.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from allAds when the click happens, so the link follows
                    // whatever entry 0 holds at that moment.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(0).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            // Picasso sets the icon asynchronously. Success needs no further step because the
            // image is already in place, and failure only requests a garbage collection.
            Picasso.with(this)
                    .load(SplashHomeActivity.allAds.get(0).getImgurl())
                    .into(iv_icon, new Callback() {
                        @Override
                        public void onSuccess() {
                        }
                        @Override
                        public void onError() {
                            System.gc();
                        }
                    }
                    );
        }
    }
    /**
     * Initializes Unity Ads with the app id and MainApplication's test-mode flag. It then
     * registers a listener so the activity finishes when the video ends or reports an error.
     */
    private void showUnityAd(){
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                MainMenuActivity.this.finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                MainMenuActivity.this.finish();
            }
        });
        // load starts fetching the placement, and isReady is checked immediately afterwards. If
        // the placement is not ready at that moment, the activity finishes at once with no video.
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if(UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))){
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        }else {
            MainMenuActivity.this.finish();
        }
    }

    /**
     * super is never called, so back press closes the screen only through the ad callbacks below
     * or through showUnityAd.
     */
    @Override
    public void onBackPressed() {
            // Falls back to a Unity video when no interstitial could be shown
            if (!MainApplication.getInstance().showInterstitialAd(MainMenuActivity.this)) {
                showUnityAd();
            } else {
                // The callback is attached to the shared interstitial only after
                // showInterstitialAd reported that it showed the ad.
                MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("MMM", "The ad was dismissed.");
                        // Both shared fields are cleared before loadInterstitialAd, so the next
                        // request starts from a fresh load rather than the ad just dismissed.
                        MainApplication.getInstance().interstitialAd = null;
                        MainApplication.getInstance().interstitialAdRequest = null;
                        MainApplication.getInstance().loadInterstitialAd();
                        MainMenuActivity.this.finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        showUnityAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_menu);
        // showSplashAd and loadNativeAd look up views, so they must run after setContentView.
        showSplashAd();
        loadNativeAd();
        // lastMessage ends up as the first native string, then "///", then the second native
        // string.
        Splash_screen.lastMessage = "";
        Splash_screen.lastMessage=unimplementedStringFromJNI();
        Splash_screen.lastMessage=Splash_screen.lastMessage+"///"+unimplementData();

        // Obtains the analytics instance for this context; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);
        menuActivity = this;
        LinearLayout btn_Start = findViewById(R.id.splash_start);
        LinearLayout btn_Rate = findViewById(R.id.splash_rate);
        LinearLayout btn_Free = findViewById(R.id.splash_free);
        LinearLayout btn_More = findViewById(R.id.splash_more);

        btn_Start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 1. When permission is missing, a later grant goes from
                // onRequestPermissionsResult straight to MainActivity without the full-screen ad.
                if (checkStoragePermission(1))
                {
                    showFullScreenAd();
                }
            }
        });
        btn_Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openSaveRemote checks permission with code 2, so a later grant comes back
                // through onRequestPermissionsResult.
                openSaveRemote();
            }
        });
        // Builds a plain-text share message that holds the lowercased app name and a Play Store
        // web link made from this package name.
        btn_Free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String shareMessage = "Download this amazing "+getString(R.string.app_name).toLowerCase()+" app from play store"+"\n\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // Any failure while building or launching the chooser is printed and otherwise
                    // ignored.
                    startActivity(Intent.createChooser(share, "choose one"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        btn_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving its window, and destroying the native
        // ad releases what the ad SDK holds for it.
        super.onDestroy();
        if (fullScreenDialog != null) {
            fullScreenDialog.dismiss();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The Start button requests with code 1 and the Rate button with code 2. A grant for
        // Start opens MainActivity and skips the full-screen ad; a grant for Rate opens the saved
        // remotes.
        if (requestCode == 1 || requestCode == 2) {
            // An interrupted request delivers an empty grantResults array, and the code treats
            // that the same as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 2) {
                    openSaveRemote();
                } else {
                    startActivity(new Intent(MainMenuActivity.this, MainActivity.class));
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(MainMenuActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // On denial the request is made again at once, so the dialog keeps coming back
                // until the user grants it or chooses not to be asked again.
                ActivityCompat.requestPermissions(MainMenuActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);

            }
        }
    }

    @Override
    protected void onResume() {
        // Runs every time the menu returns to the front, including returns from MainActivity or
        // SaveRemoteActivity. That lets an empty RemoteDataStore be refilled before the next use.
        super.onResume();
        if (RemoteDataStore.items.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        // Preloads the interstitial so that onBackPressed usually has one ready to show.
        if (!MainApplication.getInstance().isInterstitialAdLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
    }

    @Override
    protected void onStart() {
        // Only calls super; there is no menu-specific work here.
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Only calls super.
        super.onStop();
    }


    /**
     * Requests one native ad for RemoteDataStore.nativeAdUnitId and shows it in fl_adplaceholder
     * when it arrives.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, RemoteDataStore.nativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Destroys the previous ad before replacing it, so only one loaded ad is held at a
                // time.
                if (MainMenuActivity.this.nativeAd != null) {
                    MainMenuActivity.this.nativeAd.destroy();
                }
                MainMenuActivity.this.nativeAd = ad;
                FrameLayout frameLayout =  MainMenuActivity.this.findViewById(R.id.fl_adplaceholder);
                // The view is inflated without a parent and added by hand. removeAllViews first
                // keeps the placeholder at a single ad view.
                NativeAdView adView = (NativeAdView) MainMenuActivity.this.getLayoutInflater().inflate(R.layout.ad_helper, null);
                MainMenuActivity.this.populateNativeAdView(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        builder.build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);

        // The listener overrides no callbacks, so a failed load leaves the placeholder as the
        // layout defines it.
        builder.withAdListener(new AdListener() {

        });
        // This build carries the options and listener set above, and it issues the single load
        // request.
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Opens SaveRemoteActivity only when checkStoragePermission passes. Otherwise the request goes
     * out with code 2 and the grant path calls this method again.
     */
    private void openSaveRemote() {
        if (checkStoragePermission(2))
        {
            startActivity(new Intent(menuActivity, SaveRemoteActivity.class));
            // Set to true here, while every path into MainActivity sets it to false. It therefore
            // records which screen this menu opened last.
            AppUtils.saveRemoteOpened = true;
        }
    }

    ImageView imgView;
    /**
     * Picks a random house ad and shows it in a full-screen dialog. MainActivity opens when Cancel
     * is pressed, straight away when allAds is empty, or when building the dialog throws.
     */
    private void showFullScreenAd()
    {
        try {
            if (SplashHomeActivity.allAds.size() > 0) {
                Random random = new Random();
                int min = 0, max = SplashHomeActivity.allAds.size();
                // min is 0, so the index runs from 0 to size−1; for example, with 4 ads nextInt(4)
                // gives 0, 1, 2 or 3. The value is final so the click listeners below can capture
                // it.
                final int index = random.nextInt(max - min) + min;
                fullScreenDialog = new Dialog(MainMenuActivity.this, android.R.style.Theme_Light);
                fullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fullScreenDialog.setContentView(R.layout.activity_full_screen_ads);
                fullScreenDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The dialog cannot be closed with back or an outside touch; Cancel is the only
                // way forward from it.
                fullScreenDialog.setCancelable(false);
                ImageView imgAd = fullScreenDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout rlAd = fullScreenDialog.findViewById(R.id.fl_ad_image);
                final ImageView adFreeImg = fullScreenDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = fullScreenDialog.findViewById(R.id.progressBar);
                final TextView tvAppName = fullScreenDialog.findViewById(R.id.tv_app_name);

                final LinearLayout linearLayout = fullScreenDialog.findViewById(R.id.sfl_main);
                final RelativeLayout rllAds = fullScreenDialog.findViewById(R.id.rll_ad_image);
                Button btnCancel = fullScreenDialog.findViewById(R.id.btn_cancel);
                Button btnDownload = fullScreenDialog.findViewById(R.id.btn_download);
                final RelativeLayout relativeLayout = fullScreenDialog.findViewById(R.id.relative);

                // The image area stays hidden and the progress bar stays up until Picasso
                // succeeds. If loading fails, both stay that way.
                rlAd.setVisibility(View.INVISIBLE);
                tvAppName.setText(SplashHomeActivity.allAds.get(index).name);

                ViewTreeObserver viewTreeObserver = rllAds.getViewTreeObserver();
                // The listener removes itself on the first layout pass, so it runs only once.
                // removeGlobalOnLayoutListener is the older name used before JELLY_BEAN.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rllAds.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rllAds.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                Picasso.with(MainMenuActivity.this)
                        .load(SplashHomeActivity.allAds.get(index).imgurl)
                        .into(imgAd, new Callback() {
                                    @Override
                                    public void onError() {
                                    }
                                    @Override
                                    public void onSuccess() {
                                        System.gc();
                                        rlAd.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        tvAppName.setVisibility(View.VISIBLE);
                                    }
                                }
                        );
                // Tapping the image opens the chosen entry's Play link, the same as the Download
                // button.
                imgAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                Animation zoomInAnimation = AnimationUtils.loadAnimation(MainMenuActivity.this,R.anim.zoomin);
                Animation zoomOutAnimation = AnimationUtils.loadAnimation(MainMenuActivity.this,R.anim.zoomout);
                Animation shakeAnimation = AnimationUtils.loadAnimation(MainMenuActivity.this,R.anim.shake);
                // Attaches the shake to the Download button. The listener below restarts it each
                // time it ends, so it keeps repeating while the button is shown.
                btnDownload.setAnimation(shakeAnimation);

                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btnDownload.startAnimation(shakeAnimation);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // The zoom-in and zoom-out listeners start each other on imgView, which makes a
                // loop once either one is started.
                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgView.startAnimation(zoomOutAnimation);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgView.startAnimation(zoomInAnimation);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog before leaving, so it is not still open when this
                        // activity returns to the front.
                        fullScreenDialog.dismiss();
                        Intent intent = new Intent(MainMenuActivity.this, MainActivity.class);
                        startActivity(intent);
                        AppUtils.saveRemoteOpened = false;
                    }
                });

                fullScreenDialog.show();
            } else {
                startActivity(new Intent(MainMenuActivity.this, MainActivity.class));
                AppUtils.saveRemoteOpened = false;
            }

        }
        catch (Exception e)
        {
            startActivity(new Intent(MainMenuActivity.this, MainActivity.class));
            AppUtils.saveRemoteOpened = false;
        }

    }

    /**
     * Registers each asset view by its layout id, then fills them in. Headline and media content
     * are required, and requireNonNull throws a NullPointerException when either is missing. A
     * null icon is hidden with GONE, while the other optional assets use INVISIBLE so they keep
     * their space.
     */
    private void populateNativeAdView(NativeAd ad, NativeAdView newView) {
        newView.setMediaView(newView.findViewById(R.id.ad_media));
        newView.setHeadlineView(newView.findViewById(R.id.ad_headline));
        newView.setBodyView(newView.findViewById(R.id.ad_body));
        newView.setCallToActionView(newView.findViewById(R.id.ad_call_to_action));
        newView.setIconView(newView.findViewById(R.id.ad_app_icon));
        newView.setPriceView(newView.findViewById(R.id.ad_price));
        newView.setStarRatingView(newView.findViewById(R.id.ad_stars));
        newView.setStoreView(newView.findViewById(R.id.ad_store));
        newView.setAdvertiserView(newView.findViewById(R.id.ad_advertiser));
        ((TextView) Objects.requireNonNull(newView.getHeadlineView())).setText(ad.getHeadline());
        Objects.requireNonNull(newView.getMediaView()).setMediaContent(Objects.requireNonNull(ad.getMediaContent()));
        if (ad.getBody() == null) {
            Objects.requireNonNull(newView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            newView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) newView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            Objects.requireNonNull(newView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(newView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) newView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            Objects.requireNonNull(newView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(newView.getIconView())).setImageDrawable(ad.getIcon().getDrawable());
            newView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getPrice() == null) {
            Objects.requireNonNull(newView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(newView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) newView.getPriceView()).setText(ad.getPrice());
        }
        if (ad.getStore() == null) {
            Objects.requireNonNull(newView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(newView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) newView.getStoreView()).setText(ad.getStore());
        }
        if (ad.getStarRating() == null) {
            Objects.requireNonNull(newView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(newView.getStarRatingView())).setRating(ad.getStarRating().floatValue());
            newView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            Objects.requireNonNull(newView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(newView.getAdvertiserView())).setText(ad.getAdvertiser());
            newView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Hands the ad to the view only after every asset view is bound and filled.
        newView.setNativeAd(ad);
    }

    /**
     * Returns true when either storage permission is already granted. For example, write denied
     * with read granted returns true and sends no request. With both denied, only
     * WRITE_EXTERNAL_STORAGE is requested under the caller's code and false is returned; the
     * answer arrives later in onRequestPermissionsResult.
     */
    private boolean checkStoragePermission(int requestCode) {

        if (ContextCompat.checkSelfPermission(MainMenuActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainMenuActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainMenuActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }
}
