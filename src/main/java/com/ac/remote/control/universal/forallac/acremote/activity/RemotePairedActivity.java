/*
 * Shows the screen that finishes pairing a remote, and saves the remote's codes under a name the
 * user picks. Launch extras ("name", "type", "id", "index", "filename") fill the header, the icon
 * and a default device name, and pick which JSON entry loadRemoteData keeps in remoteData. Tapping
 * the pair area first tries an AdMob interstitial, then a Unity video; whichever path ends,
 * SaveRemoteTask writes remoteData to a composed file name and then opens the AC remote screen.
 * The gift button runs the same ad chain without saving, and falls back to an in-house ad dialog
 * picked at random from SplashHomeActivity.allAds.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * The views and values bound in onCreate are shared by the click handlers, the ad callbacks and
 * SaveRemoteTask, which reads remoteData and the edited name after an ad closes.
 */
public class RemotePairedActivity extends AppCompatActivity {

    /**
     * Tapping this layout starts the ad-then-save flow built in setupDeviceInfo.
     */
    LinearLayout pairDataLayout;
    LinearLayout adShortcutLayout;
    /**
     * Assigned at the end of onCreate, after the adShortcutLayout listener is attached. This works
     * because the listener reads it only when tapped.
     */
    SwitchCompat shortcutSwitch;
    /**
     * Taken from the "index" extra, defaulting to 0, and used as both the array position and the
     * key in loadRemoteData.
     */
    int index;
    /**
     * The source codes file named by the "filename" extra. It is not the file SaveRemoteTask
     * writes, which has its own fileName field.
     */
    String fileName;
    EditText deviceNameEdit;
    ImageView remoteIcon;
    TextView remoteIconLabel;
    /**
     * Rebuilt on each showFullScreenAd call. Only its cancel button dismisses it.
     */
    Dialog adDialog;
    /**
     * Stays null until loadRemoteData succeeds. SaveRemoteTask serialises whatever it holds at
     * save time.
     */
    JSONObject remoteData;

    /**
     * Finishes directly instead of calling the superclass, so back simply closes this screen; the
     * header back arrow routes here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both environment checks return before setContentView, so no view, listener or ad is set
        // up when either one fails.
        if (!AppUtils.isEnvironmentValid(this)) {
            AppUtils.handleInvalidEnvironment(this);
            return;
        }
        if (AppUtils.isEnvironmentFlagged()) {
            AppUtils.handleInvalidEnvironment(this);
            return;
        }
        // Keeps the keyboard hidden on entry, even though the device-name field is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_remote_paired);
        // Obtains the shared analytics instance; the result is not kept.
        FirebaseAnalytics.getInstance(this);
        // Runs before the views are bound. The banner listener looks up bannerAdLayout only when a
        // banner arrives, and setContentView has run by then.
        loadBanner();



        // Glide plays the animated gift drawable in the gift image view.
        Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.gift_animation)).into((ImageView) findViewById(R.id.gift));
        findViewById(R.id.gift).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When showInterstitialAd returns false, no interstitial is shown and the
                        // Unity path runs at once. Otherwise the callback below handles dismissal
                        // or a failure to show.
                        if (!MainApplication.getInstance().showInterstitialAd(RemotePairedActivity.this)) {
                            showUnityAdOrFallback();
                        } else {
                            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // On dismissal the shared ad and its request are cleared and a
                                    // new one is loaded, so the next tap anywhere has a fresh
                                    // interstitial. Nothing is saved on this path.
                                    Log.d("MMM", "The ad was dismissed.");
                                    MainApplication.getInstance().interstitialAd = null;
                                    MainApplication.getInstance().interstitialAdRequest = null;
                                    MainApplication.getInstance().loadInterstitialAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // A failed interstitial falls through to the same
                                    // Unity-then-house-ad chain as the not-shown case.
                                    showUnityAdOrFallback();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }
                    }
                }
        );

        // The order matters: bindViews must run before setupDeviceInfo, which fills the bound
        // views and attaches their listeners.
        setupHeader();
        bindViews();
        setupDeviceInfo();
        shortcutSwitch = (SwitchCompat) findViewById(R.id.shortcut);

    }


    private void setupHeader() {
        ImageView backButton = (ImageView) findViewById(R.id.id_back);
        TextView headerTitle = (TextView) findViewById(R.id.id_header);
        // String concatenation turns a missing extra into the text "null". For example, name
        // "Alpha" and type "AC" give "Alpha AC".
        headerTitle.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Only the fields used later are kept. The room layouts are looked up here but handled through
     * select_view.
     */
    private void bindViews() {
        pairDataLayout = (LinearLayout) findViewById(R.id.pair_data);
        LinearLayout default_btn = (LinearLayout) findViewById(R.id.ll_default);
        LinearLayout LR_btn = (LinearLayout) findViewById(R.id.ll_Livingroom);
        LinearLayout BR_btn = (LinearLayout) findViewById(R.id.ll_bedroom);
        LinearLayout Study_btn = (LinearLayout) findViewById(R.id.ll_Study);
        LinearLayout DR_btn = (LinearLayout) findViewById(R.id.ll_diningroom);
        LinearLayout Ofc_btn = (LinearLayout) findViewById(R.id.ll_Ofc);
        deviceNameEdit = (EditText) findViewById(R.id.ed_device_name);
        remoteIcon = (ImageView) findViewById(R.id.id_remote_icon);
        remoteIconLabel = (TextView) findViewById(R.id.id_remote_icon_lable);
        adShortcutLayout = (LinearLayout) findViewById(R.id.adshortcut);
    }

    /**
     * Maps the "id" extra to a display label and an icon drawable found by name. getIdentifier
     * returns 0 for an unknown name, so the icon is set only when a drawable is found. An
     * unmatched id leaves the label suffix empty and keeps the layout's default icon.
     */
    private void setupDeviceInfo() {
        String deviceType = getIntent().getStringExtra("id");
        String typeString = "";
        int resid = 0;
        if (deviceType.equalsIgnoreCase("tv")) {
            typeString = "Tv";
            resid = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
        } else if (deviceType.equalsIgnoreCase("stb")) {
            typeString = "STB";
            resid = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
        } else if (deviceType.equalsIgnoreCase("ac")) {
            typeString = "AC";
            resid = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
        } else if (deviceType.equalsIgnoreCase("camera")) {
            typeString = "Camera";
            resid = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
        } else if (deviceType.equalsIgnoreCase("av")) {
            typeString = "AV Receiver";
            resid = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
        } else if (deviceType.equalsIgnoreCase("project")) {
            typeString = "Projector";
            resid = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
        } else if (deviceType.equalsIgnoreCase("dvd")) {
            typeString = "DVD";
            resid = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
        } else if (deviceType.equalsIgnoreCase("fan")) {
            typeString = "Fan";
            resid = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
        } else if (deviceType.equalsIgnoreCase("wifidevice")) {
            typeString = "Wifi Device";
            resid = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
        }
        if (resid != 0) {
            remoteIcon.setImageResource(resid);
        }
        remoteIconLabel.setText(getIntent().getStringExtra("name") + " " + typeString);
        // index and fileName must be set before loadRemoteData at the call below, which reads them
        // as arguments.
        index = getIntent().getIntExtra("index", 0);
        fileName = getIntent().getStringExtra("filename");
        // Pre-fills the same "name type" text as the header and puts the cursor at the end.
        deviceNameEdit.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
        deviceNameEdit.setSelection(deviceNameEdit.length());
        // setFilters replaces the whole filter array, so this 30-character limit stays in force
        // only until the later setFilters call installs a 40-character limit together with
        // blockedCharsFilter.
        deviceNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        deviceNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The same index serves as both arguments. For example, index 2 reads element 2 of the
        // loaded array and then its key "2".
        loadRemoteData(fileName, index, index);
        // Filters apply to later edits and later setText calls, such as those in select_view, but
        // not to the default text already set.
        deviceNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), blockedCharsFilter});
        pairDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the gift flow, except that every ending path saves. These are
                // interstitial dismissal, interstitial failure leading to showUnityAdThenSave, and
                // the Unity paths inside it.
                if (!MainApplication.getInstance().showInterstitialAd(RemotePairedActivity.this)) {
                    showUnityAdThenSave();
                } else {
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("MMM", "The ad was dismissed.");
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().interstitialAdRequest = null;
                            MainApplication.getInstance().loadInterstitialAd();
                            // An empty name only shows a toast, and no file is written.
                            if (deviceNameEdit.getText().length() > 0) {
                                String fname = getIntent().getStringExtra("name") + "@" + deviceNameEdit.getText().toString() + "@"
                                        + getIntent().getStringExtra("filename").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                                Log.e("Name", "==>" + fname);
                                try {
                                    new SaveRemoteTask(fname).execute();
                                } catch (Exception e) {
                                    Log.e("MMMM", "onClick: " + e.getMessage());
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(RemotePairedActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                            }
                        }


                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            showUnityAdThenSave();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }
            }
        });
        // The whole row toggles the switch, so the user does not have to hit the switch itself.
        adShortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shortcutSwitch.isChecked()) {
                    shortcutSwitch.setChecked(false);
                } else {
                    shortcutSwitch.setChecked(true);
                }
            }
        });

    }


    /**
     * Every outcome leads to the same empty-name check and save: video finished, video error, or
     * video not ready. Only an empty device name stops the save.
     */
    private void showUnityAdThenSave() {
        // Initialisation runs on every call, before the listener is set and the placement is
        // loaded.
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        IUnityAdsListener adsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String zoneId) {

            }

            @Override
            public void onUnityAdsStart(String zoneId) {

            }

            @Override
            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
                // The save runs whatever the finishState is, so skipping the video still saves.
                if (deviceNameEdit.getText().length() > 0) {
                    String fname = getIntent().getStringExtra("name") + "@" + deviceNameEdit.getText().toString() + "@"
                            + getIntent().getStringExtra("filename").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                    Log.e("Name", "==>" + fname);
                    try {
                        new SaveRemoteTask(fname).execute();
                    } catch (Exception e) {
                        Log.e("MMMM", "onClick: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RemotePairedActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                // An ad error saves too, so a failing ad network never blocks saving.
                if (deviceNameEdit.getText().length() > 0) {
                    String fname = getIntent().getStringExtra("name") + "@" + deviceNameEdit.getText().toString() + "@"
                            + getIntent().getStringExtra("filename").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                    Log.e("Name", "==>" + fname);
                    try {
                        new SaveRemoteTask(fname).execute();
                    } catch (Exception e) {
                        Log.e("MMMM", "onClick: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RemotePairedActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                }
            }
        };
        UnityAds.setListener(adsListener);
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        // isReady is checked right after load. A placement that is not already available takes the
        // else branch and saves at once, without waiting for the video.
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            if (deviceNameEdit.getText().length() > 0) {
                String fname = getIntent().getStringExtra("name") + "@" + deviceNameEdit.getText().toString() + "@"
                        + getIntent().getStringExtra("filename").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                Log.e("Name", "==>" + fname);
                try {
                    new SaveRemoteTask(fname).execute();
                } catch (Exception e) {
                    Log.e("MMMM", "onClick: " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(RemotePairedActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike showUnityAdThenSave, this path saves nothing. A finished video does nothing more,
     * while an error or a placement that is not ready opens the in-house ad dialog.
     */
    private void showUnityAdOrFallback() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        IUnityAdsListener adsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String zoneId) {

            }

            @Override
            public void onUnityAdsStart(String zoneId) {
            }

            @Override
            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String errorMsg) {
                showFullScreenAd();
            }
        };
        UnityAds.setListener(adsListener);
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            showFullScreenAd();
        }
    }

    // Rejects input that consists of one of the listed symbols
    private InputFilter blockedCharsFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted text is tested as one substring of blockedChars. Typing "5" or
            // "@" is rejected and typing "a" is kept. Pasting "ab" is kept, while pasting "1 2" is
            // rejected because that exact run appears in the list. Returning null keeps the input
            // unchanged, and returning "" drops it.
            if (source == null || !blockedChars.contains("" + source))
                return null;
            return "";
        }
    };
    /**
     * The list includes a plain space, so typing a single space into the device name is rejected.
     */
    private String blockedChars = "π!ŸŒœ~`₹€@\"$%^&*()_#-+=|\\ ';:,.?/ 1 2 3 4 5 6 7 8 9 0 <>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";


    /**
     * Loads a Unity banner into bannerAdLayout. If the SDK is already initialised the banner loads
     * right away. Otherwise a load is queued after two chained 500 ms delays, about 1000 ms in
     * total. The listener is registered before the final unconditional load.
     */
    private void loadBanner() {
        UnityAds.initialize(this, getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        if (UnityAds.isInitialized()){
            UnityBanners.loadBanner(RemotePairedActivity.this, getApplicationContext().getResources().getString(R.string.unity_banner));
        }else {
            // The Handler is built on the main thread here, so the delayed load runs on the main
            // thread.
            final Handler h = new Handler();
            h.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityBanners.loadBanner(RemotePairedActivity.this, getApplicationContext().getResources().getString(R.string.unity_banner));
                        }
                    }, 500);
                }
            }, 500);

        }
        // The loaded banner view is removed from bannerAdLayout before being added again. This
        // keeps addView from failing when the same view is already a child of that layout.
        IUnityBannerListener listener = new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).removeView(view);
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).addView(view);
            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {
            }

            @Override
            public void onUnityBannerShow(String placementId) {
            }

            @Override
            public void onUnityBannerClick(String placementId) {
            }

            @Override
            public void onUnityBannerHide(String placementId) {
            }

            @Override
            public void onUnityBannerError(String placementId) {
            }
        };
        UnityBanners.setBannerListener(listener);
        UnityBanners.loadBanner(RemotePairedActivity.this, getApplicationContext().getResources().getString(R.string.unity_banner));
    }

    /**
     * Shows a full-screen, non-cancelable dialog for one ad picked at random. The image stays
     * hidden until it loads, and both the image and the download button open the ad's play URL. An
     * empty list shows nothing, and any exception is swallowed, so a failure also shows nothing.
     */
    private void showFullScreenAd() {
        try {
            if (SplashHomeActivity.allAds.size() > 0) {
                int min = 0;
                int max = SplashHomeActivity.allAds.size();
                Random random = new Random();
                // The index falls in [0, size). For example, size 3 gives nextInt(3), which is 0,
                // 1 or 2.
                final int randomIndex = random.nextInt(max - min) + min;

                adDialog = new Dialog(RemotePairedActivity.this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                // The back key cannot close the dialog, so btn_cancel is the only way out.
                adDialog.setCancelable(false);

                final ImageView iv_ad_image = (ImageView) adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_ad_image = (RelativeLayout) adDialog.findViewById(R.id.fl_ad_image);
                final ImageView iv_corner_ad = (ImageView) adDialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = (ProgressBar) adDialog.findViewById(R.id.progressBar);
                TextView tv_app_name = (TextView) adDialog.findViewById(R.id.tv_app_name);
                final LinearLayout ll_main = (LinearLayout) adDialog.findViewById(R.id.sfl_main);
                final RelativeLayout rll_ad_image = (RelativeLayout) adDialog.findViewById(R.id.rll_ad_image);


                final Button btn_cancel = (Button) adDialog.findViewById(R.id.btn_cancel);
                final Button btn_download = (Button) adDialog.findViewById(R.id.btn_download);
                final RelativeLayout relativeLayout = (RelativeLayout) adDialog.findViewById(R.id.relative);

                // The image area stays invisible, with the progress bar showing, until Picasso
                // reports success. A load error leaves it that way.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.allAds.get(randomIndex).getName());

                final ViewTreeObserver vto = rll_ad_image.getViewTreeObserver();
                // The listener removes itself on the first layout pass and does nothing more. The
                // version check picks the removal method, since removeOnGlobalLayoutListener is
                // only available from Jelly Bean.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            rll_ad_image.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                Picasso.with(RemotePairedActivity.this).load(SplashHomeActivity.allAds.get(randomIndex).getImgurl())
                        .into(iv_ad_image, new Callback() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onSuccess() {
                                // onSuccess() reveals the image area and the app name and hides the
                                // progress bar.
                                System.gc();
                                fl_ad_image.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                tv_app_name.setVisibility(View.VISIBLE);
                            }
                        });


                iv_ad_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // FLAG_ACTIVITY_NEW_TASK opens the ad's play URL in its own task through
                        // ACTION_VIEW.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(randomIndex).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });

                final Animation zoomInAnimation = AnimationUtils.loadAnimation(RemotePairedActivity.this, R.anim.zoomin);
                final Animation zoomOutAnimation = AnimationUtils.loadAnimation(RemotePairedActivity.this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(RemotePairedActivity.this, R.anim.shake);

                btn_download.setAnimation(shake);
                // Restarting shake when it ends keeps the download button shaking for as long as
                // the dialog is shown.
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        btn_download.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Each zoom animation starts the other when it ends, so once one has started on
                // iv_corner_ad they alternate without stopping.
                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        iv_corner_ad.startAnimation(zoomOutAnimation);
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

                        iv_corner_ad.startAnimation(zoomInAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(randomIndex).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        adDialog.dismiss();
                    }
                });

                adDialog.show();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Reloads the shared RemoteDataStore when it is empty, and requests a new interstitial if none
     * is loaded. Returning from an ad or another screen therefore refills both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (RemoteDataStore.items.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        if (!MainApplication.getInstance().isInterstitialAdLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called with the tapped room layout. Each room id replaces the device name with a room prefix
     * plus the default "name type". For example, ll_bedroom with name "Alpha" and type "AC" gives
     * "Bedroom Alpha AC". setText runs through the filters, so the result is cut to 40 characters.
     */
    public void select_view(View view) {

        switch (view.getId()) {

            case R.id.ll_default:
                deviceNameEdit.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                // The cursor moves to the end only when some text survived.
                if (!(deviceNameEdit.getText().length() == 0))
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                break;

            case R.id.ll_Livingroom:
                deviceNameEdit.setText("Living Room " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (!(deviceNameEdit.getText().length() == 0))
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                break;

            case R.id.ll_bedroom:
                deviceNameEdit.setText("Bedroom " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (!(deviceNameEdit.getText().length() == 0))
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                break;

            case R.id.ll_Study:
                deviceNameEdit.setText("Study " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (!(deviceNameEdit.getText().length() == 0))
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                break;

            case R.id.ll_diningroom:
                deviceNameEdit.setText("Dining Room " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (!(deviceNameEdit.getText().length() == 0))
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                break;

            case R.id.ll_Ofc:
                deviceNameEdit.setText("Office " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (!(deviceNameEdit.getText().length() == 0))
                    deviceNameEdit.setSelection(deviceNameEdit.length());
                break;
        }

    }

    /**
     * Writes remoteData on a background thread behind a modal progress dialog. When the
     * environment check passes afterwards, it moves on to the AC remote screen.
     */
    public class SaveRemoteTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Shadows the activity's fileName. Inside this task, fileName means the composed save name
         * passed to the constructor.
         */
        String fileName;

        SaveRemoteTask(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RemotePairedActivity.this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user cannot leave this screen while the write runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Writes the paired remote's codes to the saved-remotes folder under this task's
            // file name, which is where SaveRemoteActivity lists it from.
            File folder = SaveRemoteActivity.getSavedRemotesDir(RemotePairedActivity.this);
            // mkdirs creates any missing parent folders and does nothing if the folder already
            // exists.
            folder.mkdirs();
            // try-with-resources closes the stream even if the write fails. An IOException is only
            // printed, and onPostExecute still goes on to navigate.
            try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
                // String.valueOf turns a null remoteData into the four characters "null", which
                // then become the file's contents.
                out.write(String.valueOf(remoteData).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed only while it is showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Navigation happens only when AppUtils.isEnvironmentValid reports true. Otherwise the user stays
            // on this screen.
            if (AppUtils.isEnvironmentValid(RemotePairedActivity.this)) {
                openNextActivity();
            }

        }

        /**
         * Forwards the launch extras to the next screen. An "ac" id selects RemoteACActivity.
         */
        private void openNextActivity() {
            if (getIntent() != null) {
                String id = getIntent().getStringExtra("id");
                Intent intent = null;
                getIntent().getStringExtra("imagename");

                if (id.equalsIgnoreCase("ac")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteACActivity.class);
                }
                intent.putExtra("index", getIntent().getIntExtra("index", 0));
                intent.putExtra("remote", getIntent().getStringExtra("remote"));
                intent.putExtra("id", getIntent().getStringExtra("id"));
                // "name" carries the edited device name and "Company" the original name extra.
                // "file" is this task's saved file name, because the field shadows the outer one,
                // while "filename" is still the source codes file.
                intent.putExtra("name", deviceNameEdit.getText().toString());
                intent.putExtra("Company", getIntent().getStringExtra("name"));
                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                intent.putExtra("file", fileName);
                // When AppUtils.saveRemoteOpened is set, four earlier screens are finished through
                // their static references before the launch, so they are no longer on the back
                // stack.
                if (AppUtils.saveRemoteOpened) {
                    RemoteMatchActivity.instance.finish();
                    LetsStartActivity.current.finish();
                    SelectCompanyActivity.instance.finish();
                    MainActivity.instance.finish();
                }

                AppUtils.launchActivity(RemotePairedActivity.this, intent, true);
            }

        }
    }

    /**
     * Asks AppUtils.loadRemoteJson for the array for this file and the "id" extra, then keeps one
     * nested object as remoteData. On any failure remoteData keeps its previous value, which is
     * null on the first call.
     */
    private void loadRemoteData(String fileName, int arrayIndex, int keyIndex) {
        try {
            // arrayIndex selects the array element and keyIndex the key inside it. A missing file,
            // element or key is caught and only logged.
            JSONArray remotes = AppUtils.loadRemoteJson(this, fileName, getIntent().getStringExtra("id"));
            JSONObject entry = remotes.getJSONObject(arrayIndex);
            remoteData = entry.getJSONObject(String.valueOf(keyIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
