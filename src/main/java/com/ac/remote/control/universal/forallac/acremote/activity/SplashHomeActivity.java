/*
 * Home screen shown after the splash. On creation it reads promoted apps from the Firebase
 * Realtime Database node "data_mbcp" into a three-column grid, and it loads a Unity banner into
 * bannerAdLayout. The start button tries the application's interstitial first, falls back to a
 * Unity video, and opens MainMenuActivity when either ad ends or fails. Pressing back shows a
 * rating dialog whose btn_yes button opens a full-screen popup for one randomly chosen promoted
 * app. Closing that popup, having no apps, or any exception while building it leads to
 * ExitActivity.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.adapter.AdsAdapter;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.ac.remote.control.universal.forallac.acremote.model.AdsModel;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashHomeActivity extends BaseActivity {
    /**
     * Promoted apps left after this app's own store entry is filtered out. The grid adapter and
     * showAdPopup both read this list, and because it is public static it outlives this activity
     * instance.
     */
    public static List<AdsModel> allAds = new ArrayList<>();
    /**
     * Every child deserialized from the database node, before filtering. It is cleared and
     * refilled on each data change.
     */
    public static List<AdsModel> fetchedAds = new ArrayList<>();
    /**
     * Shared by the rate dialog and the ad popup. Each method overwrites it, so a later dismiss
     * acts on whichever dialog was created last.
     */
    Dialog dialog;
    private ImageView startButton;
    private Handler handler;
    private Runnable handlerRunnable;

    /**
     * Builds the back-press dialog. btn_ratenow opens the store page and leaves the dialog open,
     * btn_yes dismisses it and goes on to the promoted-app popup, and btn_no only dismisses it,
     * leaving the user on this screen.
     */
    private void showRateDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.back_dialoghome);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Because the dialog is not cancelable, neither the back key nor an outside touch closes
        // it; the user must tap one of the three buttons.
        dialog.setCancelable(false);
        Button yes = (Button) dialog.findViewById(R.id.btn_ratenow);
        Button no = (Button) dialog.findViewById(R.id.btn_no);
        Button star = (Button) dialog.findViewById(R.id.btn_yes);
        dialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                // btn_yes leads to proceedToAds, then openAdPopup, then showAdPopup.
                proceedToAds();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * addValueEventListener keeps listening, so onDataChange runs once with the current value and
     * again on every later change. Each call adds another listener: onCreate calls this method,
     * and onResume may call it again.
     */
    private void loadAdsFromFirebase() {
        FirebaseDatabase.getInstance().getReference("data_mbcp").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both lists are cleared first, so each update replaces the previous contents
                // instead of appending to them.
                fetchedAds.clear();
                allAds.clear();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AdsModel modelAds = ds.getValue(AdsModel.class);
                    fetchedAds.add(modelAds);
                }
                for (int i = 0; i < fetchedAds.size(); i++) {
                    // Drops any entry whose playurl equals this app's own store URL, built from
                    // getPackageName(), so the app is not promoted inside itself. For example,
                    // five fetched entries with one match leave four in allAds. playurl must be
                    // non-null, or equals throws.
                    if (!(fetchedAds.get(i).playurl.equals("https://play.google.com/store/apps/details?id=" + getPackageName()))) {
                        allAds.add(fetchedAds.get(i));
                    }
                }
                RecyclerView adsView = (RecyclerView) findViewById(R.id.list_ads_app);
                // A new three-column layout manager and adapter are set on every update, replacing
                // the previous ones.
                adsView.setLayoutManager(new GridLayoutManager(SplashHomeActivity.this, 3));
                adsView.setAdapter(new AdsAdapter(getApplicationContext(), allAds));
                LinearLayout ll = (LinearLayout) findViewById(R.id.loutad);
                ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
                // The spinner is hidden and loutad is shown only after a successful read.
                pb.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a read error the code only logs; it does not retry, and the spinner and ad
                // container keep their current visibility.
                Log.e("MMM", "Failed to read value.", databaseError.toException());
            }
        });

    }

    /**
     * Only delegates to showAdPopup.
     */
    private void openAdPopup() {
        showAdPopup();
    }

    private void initViews() {
        startButton = (ImageView) findViewById(R.id.start);
    }

    /**
     * Tries the market: scheme first, which an installed store app handles. If no activity can
     * handle it, ActivityNotFoundException triggers the http URL, which a browser can open.
     */
    private void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void readScreenSize() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
    }

    private void setupStartButton() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When showInterstitialAd returns false, the Unity video is the fallback.
                if (!MainApplication.getInstance().showInterstitialAd(SplashHomeActivity.this)) {
                    showUnityAds();
                } else {
                    // The callback is attached after showInterstitialAd has returned, on the
                    // application's shared interstitialAd field, and replaces any earlier callback
                    // on that ad.
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("MMM", "The ad was dismissed.");
                            // The used ad and its request are cleared before loadInterstitialAd,
                            // so the application starts a fresh load; then MainMenuActivity opens.
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().interstitialAdRequest = null;
                            MainApplication.getInstance().loadInterstitialAd();
                            startActivity(new Intent(SplashHomeActivity.this, MainMenuActivity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // If the interstitial fails to show, the Unity video is used instead,
                            // and that path also ends on MainMenuActivity.
                            showUnityAds();
                        }
                    });
                }
            }
        });
    }

    private void proceedToAds() {
        openAdPopup();
    }

    /**
     * Initializes Unity Ads with the app id and MainApplication's test flag. It then sets a
     * listener that opens MainMenuActivity when the video finishes or errors, loads the video
     * placement, and shows it only if it is ready.
     */
    private void showUnityAds() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                startActivity(new Intent(SplashHomeActivity.this, MainMenuActivity.class));
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                startActivity(new Intent(SplashHomeActivity.this, MainMenuActivity.class));
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        // isReady is checked immediately after load. If the placement is not ready at that moment,
        // MainMenuActivity opens without a video.
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            startActivity(new Intent(this, MainMenuActivity.class));
        }
    }

    /**
     * Initializes Unity Ads, requests a banner, and registers a listener that places the loaded
     * banner view in bannerAdLayout. If the SDK already reports itself initialized, the first
     * request is made immediately; otherwise it runs after a delay. A further loadBanner call at
     * the end runs in both cases.
     */
    private void showUnityBanner() {
        UnityAds.initialize(this, getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        if (UnityAds.isInitialized()) {
            UnityBanners.loadBanner(this, getApplicationContext().getResources().getString(R.string.unity_banner));
        } else {
            final Handler delayHandler = new Handler();
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The outer runnable posts the inner one, so with two 500 ms delays the banner
                    // request runs about 1000 ms after this point.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityBanners.loadBanner(SplashHomeActivity.this, getApplicationContext().getResources().getString(R.string.unity_banner));
                        }
                    }, 500);
                }
            }, 500);
        }

        // The listener is registered after the immediate loadBanner call in the initialized
        // branch, so only loads that finish after this line reach onUnityBannerLoaded here.
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).removeView(view);
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).addView(view);
            }

            @Override
            public void onUnityBannerUnloaded(String s) {

            }

            @Override
            public void onUnityBannerShow(String s) {

            }

            @Override
            public void onUnityBannerClick(String s) {

            }

            @Override
            public void onUnityBannerHide(String s) {

            }

            @Override
            public void onUnityBannerError(String s) {

            }
        });
        UnityBanners.loadBanner(this, getApplicationContext().getResources().getString(R.string.unity_banner));


    }

    /**
     * Shows one random entry from allAds in a full-screen, non-cancelable dialog with the app's
     * name and its image loaded by Picasso. Tapping the image or btn_download opens that entry's
     * playurl; btn_cancel dismisses the dialog and opens ExitActivity.
     */
    private void showAdPopup() {
        try {
            if (allAds.size() > 0) {
                int min = 0;
                int max = allAds.size() - 1;
                // nextInt((max - min) + 1) + min yields an index from 0 to size - 1. With 4 apps,
                // max is 3, so nextInt(4) gives 0 to 3. The final index is captured by every
                // listener below, so all of them open the same app.
                final int randomIndex = new Random().nextInt((max - min) + 1) + min;
                // With Theme_Light the dialog fills the screen. Assigning it to the shared dialog
                // field means btnClose dismisses this popup.
                dialog = new Dialog(this, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_full_screen_ads);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                ImageView imgAdView = (ImageView) dialog.findViewById(R.id.iv_ad_image);
                RelativeLayout llAdImage = (RelativeLayout) dialog.findViewById(R.id.fl_ad_image);
                ImageView ivAdLogo = (ImageView) dialog.findViewById(R.id.iv_corner_ad);
                ProgressBar pbMain = (ProgressBar) dialog.findViewById(R.id.progressBar);
                TextView tvAppName = (TextView) dialog.findViewById(R.id.tv_app_name);
                LinearLayout slMain = (LinearLayout) dialog.findViewById(R.id.sfl_main);
                final RelativeLayout rlImage = (RelativeLayout) dialog.findViewById(R.id.rll_ad_image);
                final Button btnClose = (Button) dialog.findViewById(R.id.btn_cancel);
                final Button btnDownload = (Button) dialog.findViewById(R.id.btn_download);
                RelativeLayout relative = (RelativeLayout) dialog.findViewById(R.id.relative);
                // The image area stays hidden until onSuccess() in the load callback below makes it
                // visible and hides the spinner.
                llAdImage.setVisibility(View.INVISIBLE);
                tvAppName.setText(allAds.get(randomIndex).name);
                // A one-shot layout listener that only removes itself on the first layout pass.
                // The SDK check uses removeOnGlobalLayoutListener from Jelly Bean onward and the
                // older removeGlobalOnLayoutListener before that.
                rlImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rlImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rlImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                // Picasso loads the image asynchronously and runs the callback on the main thread.
                // On error nothing changes, so the spinner keeps showing and the image area stays
                // invisible.
                Picasso.with(this).load(allAds.get(randomIndex).imgurl).into(imgAdView, new Callback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess() {
                        System.gc();
                        llAdImage.setVisibility(View.VISIBLE);
                        pbMain.setVisibility(View.INVISIBLE);
                        tvAppName.setVisibility(View.VISIBLE);
                    }
                });
                imgAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_VIEW with FLAG_ACTIVITY_NEW_TASK hands the chosen entry's playurl
                        // to whatever app handles that URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(allAds.get(randomIndex).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                final Animation imgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation imgAnimationSecond = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shakeanim = AnimationUtils.loadAnimation(this, R.anim.shake);
                btnDownload.setAnimation(shakeanim);
                shakeanim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restarting the shake from its own end callback makes it loop on
                        // btnDownload for as long as the dialog's views are animating.
                        btnDownload.startAnimation(shakeanim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // the zoom animations are never started, so these listeners do not run
                imgAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(imgAnimationSecond);
                    }
                });
                imgAnimationSecond.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(imgAnimation);
                    }
                });

                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(allAds.get(randomIndex).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is dismissed before ExitActivity starts, so it is not left
                        // attached to this activity's window.
                        dialog.dismiss();
                        startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
                    }
                });
                dialog.show();
            } else {
                // When allAds is empty, for example because the database has not answered yet or
                // every entry was filtered out, the user goes straight to ExitActivity.
                startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
            }
        } catch (Exception ex) {
            // Any exception while building the popup, such as a missing view id, also leads to
            // ExitActivity.
            startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
        }

    }

    /**
     * super is not called, so back does not finish this activity; it only opens the rate dialog.
     */
    @Override
    public void onBackPressed() {
        showRateDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or it throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash_home);
        // Must run before setupStartButton, because startButton is null until findViewById assigns
        // it here.
        initViews();
        setupStartButton();
        readScreenSize();
        loadAdsFromFirebase();
        showUnityBanner();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Runs only when the handler field was set; any exception while removing callbacks is
            // printed rather than thrown.
            if (handler != null) {
                handler.removeCallbacks(handlerRunnable);
                handlerRunnable = null;
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is on RemoteDataStore.items, not on allAds, so whether the list reloads here
        // depends on that separate store.
        if (RemoteDataStore.items.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            loadAdsFromFirebase();
        }
        // Asks the application to start loading an interstitial whenever none is loaded, so the
        // start button usually has one ready.
        if (!MainApplication.getInstance().isInterstitialAdLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
    }

}
