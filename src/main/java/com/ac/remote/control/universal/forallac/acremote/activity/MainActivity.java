/*
 * Shows a one-column list of remote types and sends the user, usually after an ad, to the company
 * picker for the tapped type. The list is read from DatabaseHelper under AppUtils.remoteListKey,
 * or seeded from the three parallel arrays when the store is empty. Each reload recomputes
 * availability from zip files in the external Remotes folder, which is also the directory the
 * Downloader is set to in onCreate. A tap stores selectedId and tries an interstitial, then a
 * Unity video. Every ad outcome ends in openCompanyActivity, which reads remotes and
 * AppUtils.selectedPosition after the ad finishes.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.adapter.RemoteListAdapter;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.ac.remote.control.universal.forallac.acremote.model.RemoteModel;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.ac.remote.control.universal.forallac.acremote.utils.DatabaseHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import download.manager.core.DownloadConfig;
import download.manager.core.Downloader;
import download.manager.core.listener.ConnectionListener;
import download.manager.core.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Static handle to the most recently created activity, assigned in onCreate only after both
     * environment checks pass.
     */
    public static MainActivity instance;
    /**
     * titles, types and imageNames are parallel arrays: index i of each describes one seed remote,
     * so they must keep equal lengths. types is also indexed by AppUtils.selectedPosition when a
     * remote is tapped.
     */
    String[] titles = {"AC Remote Control"};
    String[] types = {"ac"};
    String[] imageNames = {"ac"};
    RecyclerView recyclerView;
    DownloadListener downloadListener;
    /**
     * Replaced with a fresh list on every loadRemotes call, so the adapter and the ad callbacks
     * always work on the latest list.
     */
    ArrayList<RemoteModel> remotes = new ArrayList<>();
    /**
     * Written on tap and read later by asynchronous ad callbacks, which open the company screen
     * with it.
     */
    String selectedId = "";
    Boolean isTV = true;
    DatabaseHelper database;
    DownloadConfig.Builder downloadConfig;
    ImageView removeAdsView;
    RemoteListAdapter remoteAdapter;
    private final ConnectionListener onConnectionListener = new ConnectionListener() {
    };

    static {
        // Loads the native library when the class is first initialized; if the library cannot be
        // found, an UnsatisfiedLinkError is thrown before any activity instance exists.
        System.loadLibrary("native-lib");
    }

    /**
     * Rebuilds the remote list and its adapter from storage, runs again on every onResume, and
     * saves the list back each time it runs.
     */
    private void loadRemotes() {
        database = new DatabaseHelper(this);
        remotes = database.getRemotes(AppUtils.remoteListKey);

        // An empty store means first run, so the list is built from the seed arrays instead.
        if (remotes.size() == 0) {
            for (int i = 0; i < titles.length; i++) {
                RemoteModel remoteModel = new RemoteModel();
                // Only "fan" and "wifidevice" start out available. With the current arrays the
                // single seed type is "ac", so it is stored with available set to false.
                if (types[i].equalsIgnoreCase("fan")) {
                    remoteModel.setAvailable(true);
                } else if (types[i].equalsIgnoreCase("wifidevice")) {
                    remoteModel.setAvailable(true);
                } else {
                    remoteModel.setAvailable(false);
                }
                remoteModel.setImageName(imageNames[i]);
                remoteModel.setType(types[i]);
                remoteModel.setTitle(titles[i]);
                remotes.add(remoteModel);
            }
            // Saving the seeded list means the next call takes the else branch and checks files
            // instead.
            database.saveRemotes(AppUtils.remoteListKey, remotes);
        } else {
            for (int i = 0; i < remotes.size(); i++) {
                RemoteModel remoteModel = remotes.get(i);

                String type = remoteModel.getType();
                // A null type, or a null external files dir inside isRemoteDownloaded, raises a
                // NullPointerException here; it is caught, so that entry keeps its stored flag and
                // the loop carries on.
                try {
                    // For each downloadable type, available mirrors whether its zip exists. For
                    // example, type "ac" becomes available only once Remotes/ac.zip is present.
                    // Types matched by none of these branches keep whatever flag was stored.
                    if (type.equalsIgnoreCase("tv")) {
                        if (!isRemoteDownloaded("tv")) {
                            remoteModel.setAvailable(false);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    } else if (type.equalsIgnoreCase("stb")) {
                        if (!isRemoteDownloaded("stb")) {
                            remoteModel.setAvailable(false);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    } else if (type.equalsIgnoreCase("ac")) {
                        if (!isRemoteDownloaded("ac")) {
                            remoteModel.setAvailable(false);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    } else if (type.equalsIgnoreCase("camera")) {
                        if (!isRemoteDownloaded("camera")) {
                            remoteModel.setAvailable(false);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    } else if (type.equalsIgnoreCase("av")) {
                        if (!isRemoteDownloaded("av")) {
                            remoteModel.setAvailable(false);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    } else if (type.equalsIgnoreCase("project")) {
                        if (!isRemoteDownloaded("project")) {
                            remoteModel.setAvailable(false);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    } else if (type.equalsIgnoreCase("dvd")) {
                        if (!isRemoteDownloaded("dvd")) {
                            remoteModel.setAvailable(false);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    } else if (type.equalsIgnoreCase("fan")) {
                        if (!isRemoteDownloaded("fan")) {
                            remoteModel.setAvailable(true);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    } else if (type.equalsIgnoreCase("wifidevice")) {
                        if (!isRemoteDownloaded("wifidevice")) {
                            remoteModel.setAvailable(true);
                        } else {
                            remoteModel.setAvailable(true);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // Removing and re-inserting the same object at the same index keeps the list size,
                // so the index-based loop stays aligned.
                remotes.remove(i);
                remotes.add(i, remoteModel);
            }
            // Persists the recomputed availability flags.
            database.saveRemotes(AppUtils.remoteListKey, remotes);
        }

        remoteAdapter = new RemoteListAdapter(this, remotes, new RemoteListAdapter.OnRemoteClickListener() {
            @Override
            public void onRemoteClick(RemoteModel remote) {
                // The type comes from AppUtils.selectedPosition, not from the clicked model, so
                // that value must be a valid index into types (length 1) and into remotes.
                selectedId = types[AppUtils.selectedPosition];
                // When showInterstitialAd returns true, this callback decides what happens after
                // the ad; otherwise the Unity video is tried at once.
                if (MainApplication.getInstance().showInterstitialAd(MainActivity.this)) {
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when the ad is shown.
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("MMM", "The ad was dismissed.");
                            // Clearing both references and requesting a new ad leaves one ready
                            // for the next tap before the company screen opens.
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().interstitialAdRequest = null;
                            MainApplication.getInstance().loadInterstitialAd();
                            // Called when fullscreen content is dismissed.
                            openCompanyActivity(selectedId, remotes.get(AppUtils.selectedPosition).getImageName());
                        }


                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // If the interstitial cannot be shown, the Unity video is used as the
                            // fallback instead.
                            showUnityAd();
                        }
                    });
                } else {
                    // The interstitial ad wasn't ready yet.
                    showUnityAd();
                }
            }
        });
        // recyclerView is set in setupViews during onCreate; the guard covers a call made before
        // the views exist.
        if (recyclerView != null) {
            recyclerView.setAdapter(remoteAdapter);
        }
    }

    private void setupBackButton() {
        // The back icon follows the same path as the system back key, which finishes this
        // activity.
        ImageView ivBack = (ImageView) findViewById(R.id.id_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fills the promo card from the second entry of SplashHomeActivity.allAds. Index 1 is why the
     * size must be greater than 1; with fewer entries the card keeps its layout-defined
     * visibility.
     */
    private void setupAdCard() {
        FrameLayout ads_layout = findViewById(R.id.ads_layout);
        ImageView iv_icon = findViewById(R.id.iv_icon);
        TextView tvAppName = findViewById(R.id.tv_appname);
        TextView tv_download = findViewById(R.id.tv_download);
        TextView tv_installs = findViewById(R.id.tv_installs);

        //set moreApp
        if (SplashHomeActivity.allAds.size() > 1) {
            ads_layout.setVisibility(View.VISIBLE);
            tvAppName.setText(SplashHomeActivity.allAds.get(1).getName());
            // The install count is fixed text, not taken from the ad entry.
            tv_installs.setText("50,000 - 1,00,000");

            tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the entry's play URL with ACTION_VIEW in a new task.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(SplashHomeActivity.allAds.get(1).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });

            // Picasso loads the entry's icon asynchronously; on success nothing else happens, and
            // on a load error only System.gc() is called.
            Picasso.with(MainActivity.this).load(SplashHomeActivity.allAds.get(1).getImgurl()).
                    into(iv_icon, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            System.gc();
                        }
                    });
        }
    }

    /**
     * Initializes Unity Ads and registers a listener on every call, then loads the video placement
     * and shows it only if it reports ready. Because isReady is checked right after load, a
     * placement that is not ready yet makes the company screen open at once.
     */
    private void showUnityAd() {

        UnityAds.initialize(getApplicationContext(),
                getApplicationContext().getResources().getString(R.string.unity_app_id),
                MainApplication.unityTestMode);

        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                // The finish state is ignored, so a skipped video and a completed one both
                // continue to the company screen.
                openCompanyActivity(selectedId, remotes.get(AppUtils.selectedPosition).getImageName());
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                // An ad error also continues to the company screen, so the user is not left on
                // this list.
                openCompanyActivity(selectedId, remotes.get(AppUtils.selectedPosition).getImageName());
            }


        });

        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));


        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {

            UnityAds.show(MainActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));

        } else {
            openCompanyActivity(selectedId, remotes.get(AppUtils.selectedPosition).getImageName());
        }
    }

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.remote_list);
        // A GridLayoutManager with a span count of 1 lays the remotes out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        removeAdsView = (ImageView) findViewById(R.id.ivRemoveAds);
        // load the animation
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        // A repeat count of 0 plays the shake animation once when the views are set up.
        animation.setRepeatCount(0);
        // start animation
        removeAdsView.startAnimation(animation);
        // share the app
        removeAdsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The message is the app name in lower case followed by a store link built
                    // from this package name.
                    String shareMessage = "Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store\n\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);

                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                    // Any exception while building or starting the chooser is printed and
                    // otherwise ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    // checks whether the remote's zip file exists in the app's external files folder
    public boolean isRemoteDownloaded(String remotename) {
        // Builds the path from the external files dir. For example, "tv" gives <external
        // files>/Remotes/tv.zip, inside the same Remotes folder used as the download dir in
        // onCreate.
        String path = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + remotename + ".zip";
        File remoteFile = new File(path);
        Log.e("file path", "path==>" + path);
        Log.e("file resent", "path==>" + remoteFile.exists());
        return remoteFile.exists();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so back always closes this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks return before setContentView, leaving no views and no Downloader setup.
        // onResume repeats the same checks so that loadRemotes does not run in that state.
        if (!AppUtils.isEnvironmentValid(this)) {
            AppUtils.handleInvalidEnvironment(this);
            return;
        }

        if (AppUtils.isEnvironmentFlagged()) {
            AppUtils.handleInvalidEnvironment(MainActivity.this);
            return;
        }

        setContentView(R.layout.activity_main);
        // The promo card is filled before instance is assigned and before the list views are set
        // up.
        setupAdCard();
        instance = this;
        setupViews();
        setupBackButton();

        downloadConfig = new DownloadConfig.Builder(this);
        // The download dir matches the folder that isRemoteDownloaded checks, so finished zips
        // change availability on the next onResume.
        downloadConfig.setDownloadDir(new File(getExternalFilesDir(null), "Remotes").getAbsolutePath());
        // Uses seven threads, zero retries, debug output and a timeout value of 25000.
        downloadConfig.setThreadCount(7);
        downloadConfig.setRetryCount(0);
        downloadConfig.setDebug(true);
        downloadConfig.setTimeout(25000);

        // Downloader is initialized with the built config before any listener is added.
        Downloader.init(downloadConfig.build());

        downloadListener = new DownloadListener() {
        };
        // Registered here and removed in onDestroy. The null checks also cover an early return
        // from onCreate, which leaves the listener unset.
        if (downloadListener != null) Downloader.addListener(downloadListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadListener != null) Downloader.removeListener(downloadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so nothing is decided.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        // If permissions is non-empty but grantResults is empty, allPermissionsGranted stays true
        // and no follow-up happens.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // A rationale flag means the permission was denied but can still be asked for, so
                // both storage permissions are requested again with code 1, whichever permission
                // triggered it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    Log.e("denied", permission);
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    // Without a rationale, the permission is either already granted or set to
                    // never ask again; only the second case leads to the dialog below.
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // The button labelled "Cancel" is the positive one and does nothing. The one
                // labelled "Ok" opens the app's settings page. setCancelable(false) forces the
                // user to choose one of them.
                alertDialogBuilder.setTitle("Permissions Required")
                        .setMessage("Please allow permission for storage.")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Go to app settings to allow permissions
                                final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                // The settings screen is started in a new task.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shared remote data is loaded only while RemoteDataStore.items is empty, so later resumes
        // reuse it.
        if (RemoteDataStore.items.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        // Preloads an interstitial so one is more likely to be ready on the next tap.
        if (!MainApplication.getInstance().isInterstitialAdLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
        // Reloading on every resume lets availability pick up zips that were downloaded while this
        // screen was in the background.
        if (AppUtils.isEnvironmentValid(MainActivity.this) && !AppUtils.isEnvironmentFlagged()) {
            loadRemotes();
        }
    }

    /**
     * Opens SelectCompanyActivity with the type as extra "id" and the image name as "imagename". A
     * NullPointerException raised while launching is caught and printed, leaving the user on this
     * screen.
     */
    public void openCompanyActivity(String type, String logo) {
        try {
            Intent intent = new Intent(MainActivity.this, SelectCompanyActivity.class);
            intent.putExtra("id", type);
            intent.putExtra("imagename", logo);
            AppUtils.launchActivity(this, intent, true);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

}
