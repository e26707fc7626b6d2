/*
 * Lists company names for a chosen device kind, lets the user filter them by typing, and surrounds
 * the screen with ads. onCreate checks the environment, then sets up the header, views and search
 * in that order, and copies the "id" and "imagename" extras into static fields. Pressing back
 * shows an interstitial or a Unity video before opening MainActivity. The gift icon shows the same
 * kinds of ad but stays on this screen, falling back to a random in-house ad dialog built from
 * SplashHomeActivity.allAds. onResume reloads RemoteDataStore when it is empty and requests a new
 * interstitial when none is loaded.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.adapter.CompanyListAdapter;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Screen for picking a company; most of its state lives in instance fields, but the list view,
 * empty-data view, self reference and intent extras are static and so outlive any one instance.
 */
public class SelectCompanyActivity extends AppCompatActivity {
    /**
     * Static, so it keeps pointing at the last created screen's list until another instance runs
     * initViews.
     */
    public static RecyclerView remoteListView;
    EditText searchEditText;
    public static TextView noDataView;
    /**
     * Assigned in onCreate just before the views are set up, so it stays null if the environment
     * check returns early.
     */
    public static SelectCompanyActivity instance;
    ImageView clearSearchButton;
    /**
     * Copy of the "id" extra, assigned in onCreate; a later instance overwrites it.
     */
    public static String remoteId;
    Dialog fullScreenAdDialog;
    public static String imageName;
    CompanyListAdapter adapter;
    /**
     * Starts empty and is replaced only when the id is "ac", so every other id shows an empty
     * list.
     */
    ArrayList<String> companyNames = new ArrayList<>();

    // Characters that may not be typed into the search field
    private String blockedChars = "\u03c0!\u0178\u0152\u0153~`\u20b9\u20ac@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8`\u00a9\u00aa\u00ab\u00ac\u00ae\u02c9\u00b0\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b8\u00b9\u00ba\u00bb\u00bc\u00bd\u00bd\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da\u00db\u00dc\u00dd\u00de\u00df\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00fe\u00ff";

    /**
     * Inserted text is dropped when any of its characters appears in blockedChars.
     */
    private InputFilter blockedCharFilter = new InputFilter() {

        // Returning "" discards the whole inserted range, even if only one character in it is
        // blocked; returning null tells Android to keep the input unchanged. For example, pasting
        // "ab" plus one blocked character inserts nothing.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The null check sits in the loop condition, so a null source skips the loop and the
            // input is accepted.
            for (int i = start; source != null && i < end; i++) {
                if (blockedChars.indexOf(source.charAt(i)) >= 0) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Must run before setupSearch, which attaches filters, listeners and the adapter to the views
     * looked up here.
     */
    private void initViews() {
        remoteListView = (RecyclerView) findViewById(R.id.remote_list);
        remoteListView.setLayoutManager(new LinearLayoutManager(this));
        searchEditText = (EditText) findViewById(R.id.ed_search);
        // The cursor stays hidden until the field is tapped; the click listener in setupSearch
        // turns it back on.
        searchEditText.setCursorVisible(false);
        noDataView = (TextView) findViewById(R.id.nodata);
        clearSearchButton = (ImageView) findViewById(R.id.id_cross);
    }

    private void setupSearch() {

        // Filters run in array order, so blocked characters are rejected before the 20-character
        // limit trims what remains.
        searchEditText.setFilters(new InputFilter[]{blockedCharFilter, new InputFilter.LengthFilter(20)});

        String id = getIntent().getStringExtra("id");
        Log.e("MMMMMM", "id: " + id);

        // Only the "ac" id loads a name list; any other value leaves companyNames empty, and the
        // adapter then shows no rows.
        if (id.equalsIgnoreCase("ac")) {
            companyNames = new ArrayList<>(Arrays.asList(AppUtils.acCompanyNames));
        }
        // The names are sorted once here, and both search callbacks iterate this sorted list, so
        // filtered results keep alphabetical order.
        Collections.sort(companyNames);
        adapter = new CompanyListAdapter(this, companyNames);
        remoteListView.setAdapter(adapter);

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the cursor and asks the input method for the keyboard on tap, because the
                // field starts with its cursor hidden and the window starts with the soft input
                // hidden.
                searchEditText.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            // Runs before the edit, so s still holds the old text; onTextChanged then filters
            // again with the new text, and its list is the one left on screen.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    ArrayList<String> filterRemoteList = new ArrayList<>();
                    for (String remoteName : companyNames) {
                        // Match is a case-insensitive substring test. For example, typing "vo"
                        // keeps a name like "Voltas" because "voltas" contains "vo"; an empty
                        // query keeps every name.
                        if (remoteName.toLowerCase().contains(s.toString().toLowerCase())) {
                            filterRemoteList.add(remoteName);
                        }
                    }
                    adapter.setFilteredList(filterRemoteList);
                } catch (Exception e) {
                    // Any exception during filtering is shown to the user as a long toast and the
                    // adapter keeps its previous list.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            // Runs after the characters are replaced, so s is the current field text. The
            // adapter's list is rebuilt from the full companyNames on every keystroke rather than
            // narrowed from the last result.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    ArrayList<String> filterRemoteList = new ArrayList<>();
                    for (String remoteName : companyNames) {
                        if (remoteName.toLowerCase().contains(s.toString().toLowerCase())) {
                            filterRemoteList.add(remoteName);
                        }
                    }
                    adapter.setFilteredList(filterRemoteList);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher with an empty query, which restores the
                // full list.
                searchEditText.setText("");
            }
        });
    }

    /**
     * Picks the title from the "id" extra; an id that matches none of the branches keeps whatever
     * text the layout defines.
     */
    private void setupHeader() {
        ImageView backButton = (ImageView) findViewById(R.id.id_back);
        TextView headerText = (TextView) findViewById(R.id.id_header);

        String id = getIntent().getStringExtra("id");
        if (id.equalsIgnoreCase("tv")) {
            headerText.setText("Select TV");
        } else if (id.equalsIgnoreCase("stb")) {
            headerText.setText("Select Set-Top Box");
        } else if (id.equalsIgnoreCase("ac")) {
            headerText.setText("Select AC");
        } else if (id.equalsIgnoreCase("camera")) {
            headerText.setText("Select Camera");
        } else if (id.equalsIgnoreCase("av")) {
            headerText.setText("Select AV Receiver");
        } else if (id.equalsIgnoreCase("project")) {
            headerText.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            headerText.setText("Select DVD");
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back arrow through onBackPressed so it shows the same ad
                // before leaving as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * The listener is set before load and show so that the finish and error callbacks, which both
     * open MainActivity and close this screen, are in place for this show. The finish state is
     * ignored, so a skipped video leaves the screen just like a completed one.
     */
    private void showVideoAdThenMain() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                startActivity(new Intent(SelectCompanyActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
                finish();
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                startActivity(new Intent(SelectCompanyActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
                finish();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        // isReady is checked right after load, so a video that is not already cached takes the
        // else branch and the screen leaves at once without an ad.
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(SelectCompanyActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
            finish();
        }
    }

    /**
     * Same Unity flow as showVideoAdThenMain, but used by the gift icon: nothing navigates,
     * finishing the video leaves the user here, and an error or a video that is not ready falls
     * back to the in-house ad dialog.
     */
    private void showVideoAdOrFullScreen() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                showFullScreenAd();
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(SelectCompanyActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            showFullScreenAd();
        }
    }

    /**
     * Requests a Unity banner. If the SDK is already initialized, the banner is requested at once;
     * otherwise a second request is posted. The unconditional request at the end is made after the
     * listener is set, so its loaded callback places the view.
     */
    private void loadBannerAd() {
        UnityAds.initialize(SelectCompanyActivity.this, getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        if (UnityAds.isInitialized()) {
            UnityBanners.loadBanner(SelectCompanyActivity.this, getApplicationContext().getResources().getString(R.string.unity_banner));
        } else {
            // Two nested 500 ms posts on the main looper delay the fallback request by about one
            // second in total, giving initialization time to finish.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityBanners.loadBanner(SelectCompanyActivity.this, getApplicationContext().getResources().getString(R.string.unity_banner));
                        }
                    }, 500);
                }
            }, 500);
        }
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            // Removing the view before adding it means a repeated load callback for a view already
            // in bannerAdLayout does not add it a second time.
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                ((ViewGroup) SelectCompanyActivity.this.findViewById(R.id.bannerAdLayout)).removeView(view);
                ((ViewGroup) SelectCompanyActivity.this.findViewById(R.id.bannerAdLayout)).addView(view);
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
            public void onUnityBannerError(String message) {

            }
        });
        UnityBanners.loadBanner(SelectCompanyActivity.this, getApplicationContext().getResources().getString(R.string.unity_banner));
    }

    /**
     * Builds and shows a full-screen dialog for one randomly chosen entry of
     * SplashHomeActivity.allAds. An empty list shows nothing. Any exception while building the
     * dialog is swallowed, so a failure simply means no dialog appears.
     */
    private void showFullScreenAd() {
        try {
            if (SplashHomeActivity.allAds.size() > 0) {

                int min = 0;
                int max = SplashHomeActivity.allAds.size();
                Random random = new Random();
                // nextInt(max - min) + min gives an index from 0 up to size - 1. For example, with
                // 3 ads, nextInt(3) returns 0, 1 or 2, so the index is always valid for get.
                final int randomIndex = random.nextInt(max - min) + min;

                fullScreenAdDialog = new Dialog(this, android.R.style.Theme_Light);
                fullScreenAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fullScreenAdDialog.setContentView(R.layout.activity_full_screen_ads);
                fullScreenAdDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The dialog cannot be dismissed with back or outside taps; the Cancel button's
                // listener is the only path in this code that closes it.
                fullScreenAdDialog.setCancelable(false);

                ImageView iv_ad_image = (ImageView) fullScreenAdDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_ad_image = (RelativeLayout) fullScreenAdDialog.findViewById(R.id.fl_ad_image);
                ImageView ivCornerAd = (ImageView) fullScreenAdDialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = (ProgressBar) fullScreenAdDialog.findViewById(R.id.progressBar);
                TextView tv_app_name = (TextView) fullScreenAdDialog.findViewById(R.id.tv_app_name);
                LinearLayout sfl_main = (LinearLayout) fullScreenAdDialog.findViewById(R.id.sfl_main);
                RelativeLayout rll_ad_image = (RelativeLayout) fullScreenAdDialog.findViewById(R.id.rll_ad_image);
                Button btn_Cancel = (Button) fullScreenAdDialog.findViewById(R.id.btn_cancel);
                Button btn_download = (Button) fullScreenAdDialog.findViewById(R.id.btn_download);
                RelativeLayout relative = (RelativeLayout) fullScreenAdDialog.findViewById(R.id.relative);
                // The ad image area stays invisible, with the progress bar showing, until Picasso
                // reports a successful load. On error nothing changes, so the dialog keeps showing
                // the spinner.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.allAds.get(randomIndex).getName());

                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16; older versions
                        // need the deprecated removeGlobalOnLayoutListener. Either way the
                        // listener detaches itself after the first layout pass.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                    }

                });

                Picasso.with(this).load(SplashHomeActivity.allAds.get(randomIndex).getImgurl()).into(iv_ad_image, new Callback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess() {
                        System.gc();
                        fl_ad_image.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_app_name.setVisibility(View.VISIBLE);
                    }
                });

                // Tapping the image and tapping Download both open the chosen ad's play URL with
                // ACTION_VIEW in a new task. randomIndex is final so these listeners reuse the
                // same ad that was shown.
                iv_ad_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(randomIndex).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);

                final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);

                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                btn_download.setAnimation(shake);

                shake.setAnimationListener(new Animation.AnimationListener() {
                    // Called when shake animation starts...
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    // Called when shake animation ends...
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Restarting the same animation when it ends keeps the Download button
                        // shaking for as long as the dialog is visible.
                        btn_download.startAnimation(shake);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });

                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The zoom-in and zoom-out listeners start each other on completion, so
                        // once either animation runs on the corner image, the two alternate
                        // without end.
                        ivCornerAd.startAnimation(zoomOutAnimation);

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

                        ivCornerAd.startAnimation(zoomInAnimation);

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

                btn_Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fullScreenAdDialog.dismiss();
                    }
                });

                fullScreenAdDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // showInterstitialAd returns false when no interstitial was shown, and that leads to the
        // Unity video path. When it returns true, the callback set below decides what happens
        // after the ad.
        if (!MainApplication.getInstance().showInterstitialAd(this)) {
            showVideoAdThenMain();
        } else {
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // The used ad and its request are cleared before loadInterstitialAd, so a
                    // fresh one is fetched for the next screen, then MainActivity opens.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().interstitialAdRequest = null;
                    MainApplication.getInstance().loadInterstitialAd();
                    startActivity(new Intent(SelectCompanyActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // If the interstitial fails to display, the Unity video path still ends in
                    // MainActivity, so back always leads to MainActivity.
                    showVideoAdThenMain();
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
        // Both checks end onCreate before setContentView, so on a rejected environment none of the
        // views, ads or static fields below are set up.
        if (!AppUtils.isEnvironmentValid(this)) {
            AppUtils.handleInvalidEnvironment(this);
            return;
        } else {
            if (AppUtils.isEnvironmentFlagged()) {
                AppUtils.handleInvalidEnvironment(this);
                return;
            }
        }
        // Keeps the keyboard hidden when the screen opens, which matches the search field's hidden
        // cursor until it is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_select_company);
        FirebaseAnalytics.getInstance(this);

        // Called after setContentView so the bannerAdLayout container that the banner listener
        // looks up exists.
        loadBannerAd();

        // Glide is given the drawable's resource id so it can play the animated gift image, which
        // a plain setImageResource would not animate.
        Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.gift_animation)).into((ImageView) findViewById(R.id.gift));
        ((ImageView) findViewById(R.id.gift)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad choice as onBackPressed, but after the interstitial closes the user
                // stays on this screen; only the next ad is requested.
                if (!MainApplication.getInstance().showInterstitialAd(SelectCompanyActivity.this)) {
                    showVideoAdOrFullScreen();
                } else {
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("MMM", "The ad was dismissed.");
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().interstitialAdRequest = null;
                            MainApplication.getInstance().loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            showVideoAdOrFullScreen();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }
            }
        });

        // These statics copy the launching intent's extras; setupHeader and setupSearch read the
        // intent again directly rather than these fields.
        remoteId = getIntent().getStringExtra("id");
        imageName = getIntent().getStringExtra("imagename");

        instance = this;
        // setupHeader looks up its own views, but setupSearch needs the fields that initViews
        // assigns, so initViews must stay before it.
        setupHeader();
        initViews();
        setupSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the shared remote data only when the store is empty, so returning to this screen
        // does not reload data that is already present.
        if (RemoteDataStore.items.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        // Requests an interstitial whenever none is loaded, so an ad is usually ready by the time
        // back or the gift icon is pressed.
        if (!MainApplication.getInstance().isInterstitialAdLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
    }
}
