/*
 * Shows a start screen for one chosen remote category and decides, through ads or an in-app
 * purchase, when the user moves on to RemoteMatchActivity. onCreate checks the environment, adds a
 * banner and sets up billing, wires the gift icon, then runs setupTitleAndBack, bindViews and
 * setupHeader in that order, because setupHeader writes into the views that bindViews looks up.
 * Tapping the start text tries the interstitial shared through MainApplication and falls back to a
 * Unity video. When either ad path ends, RemoteDataStore.adMode and the stored "INAPP" preference
 * choose between showMatchAdDialog and startPurchase. House ads are drawn at random from
 * SplashHomeActivity.allAds, and the Intent extras "id", "name", "filename" and "imagename" are
 * read here and passed on unchanged.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

/**
 * Implements BillingProcessor.IBillingHandler so billing callbacks arrive on this activity. Only
 * onProductPurchased acts on them: it stores the purchase flag and opens the match screen.
 */
public class LetsStartActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * All three dialog builders write their new dialog into this one field. Each cancel handler
     * reads the field when clicked, so it dismisses whichever dialog was built most recently.
     */
    Dialog adDialog;
    ImageView iconView;
    TextView text1View, text2View, remoteIconLabel, headerView;
    /**
     * Filled by setupHeader from the "id" extra and forwarded as the "type" extra. It stays ""
     * when the id matches no branch, and the on-screen texts then end with a bare space.
     */
    String remoteType = "";
    TextView letsStartText;
    /**
     * Number of entries in the category's remote JSON. It keeps its default 0 when loading throws.
     */
    int remoteCount;
    /**
     * Static reference to the latest instance that got past the environment checks in onCreate. It
     * is not cleared in onDestroy.
     */
    public static LetsStartActivity current;
    BillingProcessor billingProcessor;
    /**
     * Private preferences file that holds the "INAPP" flag. onProductPurchased writes "Yes", and
     * the start-button paths read it.
     */
    SharedPreferences prefs;
    /**
     * Both keys start empty and are filled from string resources inside onCreate. startPurchase
     * reads productKey.
     */
    String productKey = "", licenseKey = "";

    public LetsStartActivity() {
        new MainActivity();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two separate checks, one needing the context and one static. Either failure hands
        // control to AppUtils.handleInvalidEnvironment and stops onCreate before any view is
        // inflated.
        if(!AppUtils.isEnvironmentValid(this)){
            AppUtils.handleInvalidEnvironment(this);
            return;
        }
        if(AppUtils.isEnvironmentFlagged()){
            AppUtils.handleInvalidEnvironment(this);
            return;
        }
        // Keeps the soft keyboard hidden and locks the screen to portrait before the layout is
        // set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_lets_start);
        // The banner has to be added after setContentView, because the adll container only exists
        // once the layout is inflated.
        addBannerAd(findViewById(R.id.adll));
        FirebaseAnalytics.getInstance(this);

        // current is assigned only on this successful path, so a rejected launch never replaces an
        // earlier instance.
        current=this;
        prefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
        // The billing processor is built and initialized before the two keys are read from
        // resources. productKey is therefore filled by the time a purchase can be started from a
        // tap.
        billingProcessor = new BillingProcessor(this, licenseKey, this);
        billingProcessor.initialize();
        productKey=getString(R.string.ads_product_key);
        licenseKey=getString(R.string.licenseKey);
        // Glide loads the animated gift drawable by its resource id into the gift image, which
        // also acts as the gift button.
        Glide.with(getApplicationContext())
                .load(Integer.valueOf(R.drawable.gift_animation))
                .into((ImageView)findViewById(R.id.gift));
        ((ImageView)findViewById(R.id.gift)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is tried first. A false return means nothing was shown, and the
                // Unity gift path runs instead. On true, a content callback is attached to the ad
                // just shown.
                if(!MainApplication.getInstance().showInterstitialAd(LetsStartActivity.this))
                    loadGiftAd();
                else{
                    // On dismiss, both shared interstitial fields are cleared and a new load is
                    // started, so the next tap on this or any other screen can find a ready ad.
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("MMM", "The ad was dismissed.");
                            // Clearing the ad and its request before loadInterstitialAd keeps an
                            // ad that was already shown from being reused.
                            MainApplication.getInstance().interstitialAd=null;
                            MainApplication.getInstance().interstitialAdRequest=null;
                            MainApplication.getInstance().loadInterstitialAd();


                        }

                        // If the interstitial fails to show, the gift tap falls back to the Unity
                        // video path, the same as when no interstitial was ready.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            // Called when fullscreen content failed to show.
                            loadGiftAd();

                        }
                    });
                }

            }
        });
        // Order matters. setupTitleAndBack writes a title into id_header, and setupHeader then
        // overwrites that same view with name plus type, so the later text is what stays on
        // screen.
        setupTitleAndBack();
        bindViews();
        setupHeader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the shared item list is empty, which avoids reloading data another
        // screen has already filled.
        if(RemoteDataStore.items.size()==0){
            Log.e("MMMMM","LOAD DATA");
            RemoteDataStore.loadData();
        }
        if(!MainApplication.getInstance().isInterstitialAdLoaded())
            MainApplication.getInstance().loadInterstitialAd();
    }

    /**
     * Caches the views that setupHeader fills. It must run before setupHeader, or those fields are
     * still null when their text is set.
     */
    private void bindViews() {
        letsStartText = (TextView) findViewById(R.id.id_letsStart);
        iconView = (ImageView) findViewById(R.id.id_remote_icon);
        text1View = (TextView) findViewById(R.id.id_text1);
        text2View = (TextView) findViewById(R.id.id_text2);
        remoteIconLabel = (TextView) findViewById(R.id.id_remote_icon_lable);
        headerView = (TextView) findViewById(R.id.id_header);
    }

    /**
     * The "id" extra must be present, because it is dereferenced without a null check. Each known
     * id chooses a drawable name, looked up by name at runtime, and a display label. For example,
     * "stb" gives ic_set_top_box and "STB".
     */
    private void setupHeader() {
        int id = 0;
        String name = getIntent().getStringExtra("id");
        if (name.equalsIgnoreCase("tv")) {
            id = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            remoteType = "Tv";
        } else if (name.equalsIgnoreCase("stb")) {
            id = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            remoteType = "STB";
        } else if (name.equalsIgnoreCase("ac")) {
            id = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            remoteType = "AC";
        } else if (name.equalsIgnoreCase("camera")) {
            id = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            remoteType = "Camera";
        } else if (name.equalsIgnoreCase("av")) {
            id = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            remoteType = "AV Receiver";
        } else if (name.equalsIgnoreCase("project")) {
            id = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            remoteType = "Projector";
        } else if (name.equalsIgnoreCase("dvd")) {
            id = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            remoteType = "DVD";
        } else if (name.equalsIgnoreCase("fan")) {
            id = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            remoteType = "Fan";
        } else if (name.equalsIgnoreCase("wifidevice")) {
            id = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            remoteType = "Wifi Device";
        }
        // getIdentifier returns 0 when no branch matched or no drawable has that name. The
        // layout's default icon is then kept.
        if (id != 0) {
            iconView.setImageResource(id);
        }
        // The count is the length of the result of AppUtils.loadRemoteJson for the "filename" and
        // "id" extras. Any exception is printed and leaves remoteCount at its earlier value.
        try {
            remoteCount = AppUtils.loadRemoteJson(this, getIntent().getStringExtra("filename"), name).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Worked example: with 12 entries, name "Sony" and id "tv", the text reads "12 Remote
        // found for Sony Tv".
        text1View.setText(remoteCount + " Remote found for " + getIntent().getStringExtra("name") + " " + remoteType);
        // The second mention of the label is lowercased. With id "av" the sentence says "make sure
        // your av receiver responds".
        text2View.setText("Point remote at " + remoteType + " and tap button. Make sure your " + remoteType.toLowerCase() + " responds. Let's test one by one.");
        remoteIconLabel.setText(getIntent().getStringExtra("name") + " " + remoteType);
        // Overwrites the "Select …" title that setupTitleAndBack put into this same header view.
        headerView.setText(getIntent().getStringExtra("name") + " " + remoteType);
        // Start tap: shared interstitial first, Unity video if none is shown, and then the adMode
        // and purchase decision once the ad ends.
        letsStartText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!MainApplication.getInstance().showInterstitialAd(LetsStartActivity.this))
                    loadUnityAd();
                else{
                    // After the ad is dismissed, the interstitial is reset and reloaded, then the
                    // same adMode and INAPP decision as the Unity path chooses the next step.
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("MMM", "The ad was dismissed.");
                            MainApplication.getInstance().interstitialAd=null;
                            MainApplication.getInstance().interstitialAdRequest=null;
                            MainApplication.getInstance().loadInterstitialAd();
                            // Only when adMode is "0" does the purchase flag matter. A stored
                            // "Yes" leads to the match dialog, and anything else, including a
                            // missing value read as "", starts a purchase. Any other adMode goes
                            // straight to the match dialog.
                            if (RemoteDataStore.adMode.equals("0")) {
                                String inapp = prefs.getString("INAPP", "");
                                if (inapp.equals("Yes"))
                                    showMatchAdDialog();
                                else startPurchase();
                            } else showMatchAdDialog();

                        }

                        // If the interstitial cannot be shown, the Unity video path takes over and
                        // makes the same decision when it ends.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            // Called when fullscreen content failed to show.
                            loadUnityAd();

                        }
                    });
                }

            }
        });


    }

    /**
     * Opens the purchase flow for productKey with an empty developer payload. The result returns
     * through onActivityResult and the billing processor, which calls onProductPurchased on
     * success. An alert is shown only when the processor was never created.
     */
    private void startPurchase() {
        if (this.billingProcessor != null)
            this.billingProcessor.purchase(this, this.productKey, "");
        else {
            showAlert(this, getString(R.string.app_name), getString(R.string.something_wrong));
        }
    }

    /**
     * The back icon goes through onBackPressed, so it also shows the exit ad dialog instead of
     * closing at once. Titles exist for most ids. "av" gets an empty title, and "fan" and
     * "wifidevice" keep the layout text until setupHeader overwrites it.
     */
    private void setupTitleAndBack() {
        ((ImageView) findViewById(R.id.id_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LetsStartActivity.this.onBackPressed();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.id_header);
        String name = getIntent().getStringExtra("id");
        if (name.equalsIgnoreCase("tv")) {
            titleView.setText("Select TV");
        } else if (name.equalsIgnoreCase("stb")) {
            titleView.setText("Select Set-Top Box");
        } else if (name.equalsIgnoreCase("ac")) {
            titleView.setText("Select AC");
        } else if (name.equalsIgnoreCase("camera")) {
            titleView.setText("Select Camera");
        } else if (name.equalsIgnoreCase("av")) {
            titleView.setText("");
        } else if (name.equalsIgnoreCase("project")) {
            titleView.setText("Select Projector");
        } else if (name.equalsIgnoreCase("dvd")) {
            titleView.setText("Select DVD");
        }
    }

    /**
     * Initializes Unity Ads and replaces the global listener on every call, so the newest listener
     * decides what follows a video. The placement is then loaded and shown only if it already
     * reports ready.
     */
    private void loadUnityAd() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id),MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {

            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            // Finish goes to the adMode and INAPP decision whatever the finish state is, so a
            // skipped video leads on the same way as a completed one.
            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                if (RemoteDataStore.adMode.equals("0")) {
                    String inapp = prefs.getString("INAPP", "");
                    if (inapp.equals("Yes"))
                        showMatchAdDialog();
                    else startPurchase();
                } else showMatchAdDialog();
            }

            // A Unity error makes the same decision as a finished video, so the user is never
            // stuck on this screen because of an ad failure.
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                if (RemoteDataStore.adMode.equals("0")) {
                    String inapp = prefs.getString("INAPP", "");
                    if (inapp.equals("Yes"))
                        showMatchAdDialog();
                    else startPurchase();
                } else showMatchAdDialog();
            }
        });
        // Readiness is checked right after the load call. When the placement is not ready, the
        // decision runs at once instead of waiting for the video.
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video)))
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        else {
            if (RemoteDataStore.adMode.equals("0")) {
                String inapp = prefs.getString("INAPP", "");
                if (inapp.equals("Yes"))
                    showMatchAdDialog();
                else startPurchase();
            } else showMatchAdDialog();
        }
    }

    /**
     * Same Unity setup as loadUnityAd, but for the gift. Finishing a video does nothing more,
     * while an error or a placement that is not ready shows a house ad through showAdDialog.
     */
    private void loadGiftAd() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id),MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {

            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                showAdDialog();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video)))
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        else {
            showAdDialog();
        }
    }

    /**
     * The billing processor gets the first chance to handle each result, so purchase replies reach
     * onProductPurchased. Only results it does not claim go on to the superclass again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.billingProcessor != null && !this.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back never closes the screen directly. The activity ends only through the exit dialog's
     * cancel button, an empty ad list or an exception while building the dialog.
     */
    @Override
    public void onBackPressed() {
        showExitAdDialog();
    }

    /**
     * Picks one house ad with rand.nextInt(count), which gives an index from 0 to count-1. With 5
     * ads the index is 0 to 4. The dialog cannot be cancelled with back, so only its cancel button
     * closes it and finishes the activity.
     */
    private void showExitAdDialog() {
        try {
            if (SplashHomeActivity.allAds.size() > 0) {
                Random rand = new Random();
                final int count = SplashHomeActivity.allAds.size();
                final int i = rand.nextInt(count);
                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Non-cancelable, so the back key and outside touches leave the dialog open and
                // cancel is the only way out.
                adDialog.setCancelable(false);
                final ImageView mImageView = (ImageView) adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout flAddImage = (RelativeLayout) adDialog.findViewById(R.id.fl_ad_image);
                ImageView ivCornerAd = (ImageView) adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = (ProgressBar) adDialog.findViewById(R.id.progressBar);
                final TextView mTextView = (TextView) adDialog.findViewById(R.id.tv_app_name);
                final LinearLayout sflMain = (LinearLayout) adDialog.findViewById(R.id.sfl_main);
                final RelativeLayout rllAdImage = (RelativeLayout) adDialog.findViewById(R.id.rll_ad_image);
                Button btncancel = (Button) adDialog.findViewById(R.id.btn_cancel);
                final Button btndownload = (Button) adDialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout = (RelativeLayout) adDialog.findViewById(R.id.relative);
                // The image frame stays hidden and the progress bar visible until Picasso reports
                // success. If loading fails, the spinner just keeps showing.
                flAddImage.setVisibility(View.INVISIBLE);
                mTextView.setText(SplashHomeActivity.allAds.get(i).name);
                // A one-time layout listener that removes itself on the first layout pass. The SDK
                // check picks removeOnGlobalLayoutListener, which exists from Jelly Bean on, and
                // the older method name below that.
                rllAdImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            rllAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            rllAdImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });


                // Loads the chosen ad's image URL into the dialog. onSuccess shows the frame and
                // title, hides the spinner and requests a garbage collection.
                Picasso.with(this).load(SplashHomeActivity.allAds.get(i).imgurl).into(mImageView, new Callback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess() {
                        System.gc();
                        flAddImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                });

                // Tapping the image opens the ad's play URL with ACTION_VIEW as a new task. The
                // download button below does the same.
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(i).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });


                final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // The shake animation starts itself again from onAnimationEnd, so the download
                // button keeps shaking for as long as the dialog is shown.
                btndownload.setAnimation(shake);

                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btndownload.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomout);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomin);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                btndownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(i).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });


                // Cancel both dismisses the dialog and finishes the activity. This is the normal
                // exit after a back press.
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDialog.dismiss();
                        finish();
                    }
                });

                adDialog.show();
            } else {
                // With no house ads loaded, a back press finishes right away. Any exception while
                // building the dialog also finishes, so back always leads out.
                finish();
            }
        }catch (Exception e){
            finish();
        }





    }
    /**
     * Gift fallback dialog. It is built like the exit dialog but reads the ad through getters, and
     * its cancel only dismisses, so the user stays on this screen. When the list is empty or an
     * exception is thrown, nothing is shown.
     */
    private void showAdDialog(){
        try {
            if (SplashHomeActivity.allAds.size() > 0) {
                Random rand = new Random();
                final int count = SplashHomeActivity.allAds.size();
                final int i = rand.nextInt(count);
                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                adDialog.setCancelable(false);
                final ImageView mImageView = (ImageView) adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout flAddImage = (RelativeLayout) adDialog.findViewById(R.id.fl_ad_image);
                ImageView ivCornerAd = (ImageView) adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = (ProgressBar) adDialog.findViewById(R.id.progressBar);
                final TextView mTextView = (TextView) adDialog.findViewById(R.id.tv_app_name);
                final LinearLayout sflMain = (LinearLayout) adDialog.findViewById(R.id.sfl_main);
                final RelativeLayout rllAdImage = (RelativeLayout) adDialog.findViewById(R.id.rll_ad_image);
                Button btncancel = (Button) adDialog.findViewById(R.id.btn_cancel);
                final Button btndownload = (Button) adDialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout = (RelativeLayout) adDialog.findViewById(R.id.relative);
                flAddImage.setVisibility(View.INVISIBLE);
                mTextView.setText(SplashHomeActivity.allAds.get(i).getName());
                rllAdImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            rllAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            rllAdImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

                Picasso.with(this).load(SplashHomeActivity.allAds.get(i).getImgurl()).into(mImageView, new Callback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess() {
                        System.gc();
                        flAddImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                });

                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(i).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });


                final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                btndownload.setAnimation(shake);

                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btndownload.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomout);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomin);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                btndownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(i).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });


                // Dismiss only. Unlike the exit and match dialogs, no navigation or finish
                // follows.
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDialog.dismiss();                }
                });

                adDialog.show();
            }
        }catch (Exception e){}
    }


    /**
     * Builds a standard BANNER AdView with the unit id from RemoteDataStore.adUnitId, starts its
     * load and then adds it to the given container. adUnitId must already be set when onCreate
     * runs.
     */
    private void addBannerAd(LinearLayout linearLayout) {
        BaseAdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(RemoteDataStore.adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);

    }

    /**
     * Restored purchase history is ignored. The "INAPP" flag is set only by a new purchase.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Writes "INAPP" = "Yes" with commit, which writes synchronously, so the very next start tap
     * sees it and skips the purchase. It then opens the match screen directly with the same extras
     * that showMatchAdDialog forwards.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
        Log.e("onProductPurchased", "Purchased");
        SharedPreferences.Editor appQuery = prefs.edit();
        appQuery.putString("INAPP", "Yes");
        appQuery.commit();
        Intent intent = new Intent(this, RemoteMatchActivity.class);
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
        intent.putExtra("filename", getIntent().getStringExtra("filename"));
        intent.putExtra("name", getIntent().getStringExtra("name"));
        intent.putExtra("type", remoteType);
        startActivity(intent);
    }

    /**
     * Billing errors are ignored. The user stays here and can tap start again.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Static helper that shows a simple title and message alert. The OK button has no listener, so
     * it only closes the alert.
     */
    public static void showAlert(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Every path here ends at RemoteMatchActivity: the cancel button after a house ad, an empty ad
     * list or an exception while building the dialog. This activity is not finished, so coming
     * back from the match screen returns here.
     */
    void showMatchAdDialog() {
        try {
            if (SplashHomeActivity.allAds.size() > 0) {
                Random rand = new Random();
                final int count = SplashHomeActivity.allAds.size();
                final int i = rand.nextInt(count);
                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                adDialog.setCancelable(false);
                final ImageView mImageView = (ImageView) adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout flAddImage = (RelativeLayout) adDialog.findViewById(R.id.fl_ad_image);
                ImageView ivCornerAd = (ImageView) adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = (ProgressBar) adDialog.findViewById(R.id.progressBar);
                final TextView mTextView = (TextView) adDialog.findViewById(R.id.tv_app_name);
                final LinearLayout sflMain = (LinearLayout) adDialog.findViewById(R.id.sfl_main);
                final RelativeLayout rllAdImage = (RelativeLayout) adDialog.findViewById(R.id.rll_ad_image);
                Button btncancel = (Button) adDialog.findViewById(R.id.btn_cancel);
                final Button btndownload = (Button) adDialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout = (RelativeLayout) adDialog.findViewById(R.id.relative);
                flAddImage.setVisibility(View.INVISIBLE);
                // Index i is fixed when the dialog is built, so the name, image and play URL all
                // come from the same randomly chosen ad.
                mTextView.setText(SplashHomeActivity.allAds.get(i).name);
                rllAdImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            rllAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            rllAdImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });


                Picasso.with(this).load(SplashHomeActivity.allAds.get(i).imgurl).into(mImageView, new Callback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess() {
                        System.gc();
                        flAddImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                });

                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(i).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });


                final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                btndownload.setAnimation(shake);

                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btndownload.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomout);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomin);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                btndownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(i).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });


                // Only cancel leads on from the house ad. Tapping the image or download button
                // opens the store link and leaves the dialog up.
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDialog.dismiss();
                        // Forwards the four incoming extras unchanged and adds "type" with the
                        // label computed in setupHeader, for example "STB".
                        Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                        intent.putExtra("filename", getIntent().getStringExtra("filename"));
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("type", remoteType);
                        startActivity(intent);
                    }
                });

                adDialog.show();
            } else {
                // No house ads loaded, so the user goes straight to the match screen with the same
                // extras.
                Intent intent = new Intent(this, RemoteMatchActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("type", remoteType);
                startActivity(intent);
            }
        }catch (Exception e){
            // Any failure while building the dialog falls back to opening the match screen, so an
            // ad problem never blocks moving on.
            Intent intent = new Intent(this, RemoteMatchActivity.class);
            intent.putExtra("id", getIntent().getStringExtra("id"));
            intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
            intent.putExtra("filename", getIntent().getStringExtra("filename"));
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("type", remoteType);
            startActivity(intent);
        }
    }

}
