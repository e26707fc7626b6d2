/*
 * Shows a support-ticket form for requesting a remote, reports the entered fields to Firebase
 * Analytics when it is submitted, and places ads around the form. onCreate builds the form,
 * attaches input filters, loads a banner and binds a billing service whose callback records
 * whether the user owns any in-app purchase. Leaving the screen always goes through onBackPressed:
 * it tries the shared AdMob interstitial held by MainApplication, falls back to a Unity video, and
 * only then shows the success toast and finishes. The gift icon uses the same
 * interstitial-then-Unity chain but keeps the activity open, with a last fallback to a house-ad
 * dialog drawn from SplashHomeActivity.allAds.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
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

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.ac.remote.control.universal.forallac.acremote.utils.PrefUtils;
import com.ac.remote.control.universal.forallac.acremote.billing.BillingUtils;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Random;

public class AddTicketActivity extends BaseActivity {

    /**
     * Brand and model are capped and symbol-filtered in onCreate; mobileNumber only accepts
     * digits.
     */
    EditText brandName, modelName, mobileNumber;

    /**
     * Set to this in onCreate and used as the Context for toasts inside ad callbacks.
     */
    Activity activity;

    TextView subjectView;

    LinearLayout submitButton;

    /**
     * Index into subjects of the chosen item; -1 makes the single-choice dialog open with nothing
     * checked.
     */
    int selectedSubject = -1;
    /**
     * Nine labels whose positions 0 to 8 match the cases of the switch in the subject dialog's
     * click handler.
     */
    String[] subjects = new String[]{"TV Remote", "Set-Top Box Remote", "AC Remote", "Camera Remote", "Projector Remote", "AV Receiver Remote", "DVD Remote", "Fan Remote", "Wifi Device Remote"};

    ImageView removeAdsIcon;


    /**
     * Every character here is refused by symbolFilter, including the plain space, so brand and
     * model names can't contain spaces.
     */
    private String forbiddenChars = "π!ŸŒœ~` ₹ €@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}" +
            "¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";

    /**
     * Rejects a whole insertion if any one of its characters is forbidden, so typing or pasting
     * "LG 55" is dropped entirely rather than having just the space removed.
     */
    private InputFilter symbolFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The null check lets the loop end at once if the framework passes no source text.
            for (int i = start; source != null && i < end; i++)
                if (forbiddenChars.indexOf(source.charAt(i)) >= 0) // forbiddenChars is a String that contains forbidden chars...
                    return ""; // if a char of the "source" is in "forbiddenChars"... reject it !

            return null; // null means, the char is accepted !
        }
    };


    Dialog fullScreenDialog;
    /**
     * Null until the service connection delivers the binder, and reset to null on disconnect;
     * checkPurchasedAds relies on it being set.
     */
    private IInAppBillingService billingService;

    private BillingProcessor iapHelper;

    /**
     * The connection is what makes the purchase check asynchronous: nothing is read from billing
     * until onServiceConnected fires after bindBillingService.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the AIDL proxy so purchases can be queried over IPC.
            billingService = IInAppBillingService.Stub.asInterface(service);
            // The purchase check only runs while ads are still enabled, so a stored "ads removed"
            // state is not rechecked here.
            if (AppUtils.shouldShowAds(getApplicationContext())) {
                checkPurchasedAds();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }
    };

    /**
     * Called once from onCreate; BIND_AUTO_CREATE starts the billing service if it is not already
     * running.
     */
    private void bindBillingService() {
        try {
            // Any failure to bind is only printed, leaving billingService null and the ad state
            // unchanged.
            bindService(BillingUtils.getBindIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Accepts an insertion only if every character is a digit, returning source to keep it as
     * typed; pasting "12a4" inserts nothing.
     */
    InputFilter digitsOnlyFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty range means a deletion, and returning null lets it through unchanged.
            if (start < end) {
                for (int i = start; i < end; i++)
                    if (!Character.isDigit(source.charAt(i)))
                        return "";
                return source;
            }
            return null;
        }
    };

    /**
     * Queries owned in-app items and stores the result as the "is_ads_removed" preference; any
     * exception, such as a remote failure, is printed and leaves the preference as it was.
     */
    private void checkPurchasedAds() {
        try {
            // A null continuation token is passed, so only the first page of owned items is
            // requested.
            Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.e("response", "" + response);
            // Only a zero response code updates the preference; any other code leaves it
            // untouched.
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                // Owning any in-app item at all sets "is_ads_removed" to true; the loop below
                // reads each entry but does not check which item it is.
                if (purchaseDataList.size() > 0) {

                    Log.e("load ads", "load ads (purchased)");
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);
                    }
                    PrefUtils.putBoolean(AddTicketActivity.this, "is_ads_removed", true);

                } else {
                    Log.e("load ads", "load ads");
                    // An empty purchase list explicitly switches ads back on.
                    PrefUtils.putBoolean(AddTicketActivity.this, "is_ads_removed", false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards purchase-flow results to the billing helper when one exists; otherwise the result
     * is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("InAppPurchase", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (iapHelper != null) {
            iapHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Last step of every exit path: whether the Unity video finishes, fails or is not ready, the
     * user sees the same success toast and the activity finishes.
     */
    private void showUnityAdThenFinish() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        // The listener is set before loading so that finish and error callbacks from this show
        // reach this activity.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Toast.makeText(activity, "Submit Ticket Successfully.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Toast.makeText(activity, "Submit Ticket Successfully.", Toast.LENGTH_LONG).show();
                finish();
            }
        });

        // Loading is requested and readiness is checked immediately after, so unless a video was
        // already loaded the not-ready branch runs and the activity finishes at once.
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));

        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(AddTicketActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            // Not-ready fallback mirrors the listener callbacks so the activity never stays open
            // waiting for an ad.
            Toast.makeText(activity, "Submit Ticket Successfully.", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    /**
     * Same Unity sequence as showUnityAdThenFinish, but used from the gift icon, so the activity
     * stays open and failure leads to the house-ad dialog instead of finishing.
     */
    private void showUnityAdThenFallback() {

        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            // Nothing happens when the video completes; the user just returns to the form.
            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            // A Unity error falls through to the house ad, which itself does nothing when allAds
            // is empty.
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                showFullScreenAd();
            }
        });

        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(AddTicketActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            // Not-ready also falls back to the house ad.
            showFullScreenAd();
        }
    }

    /**
     * Replaces the default back behaviour; super is never called, so the activity only closes
     * through the ad callbacks or the Unity path.
     */
    @Override
    public void onBackPressed() {
        // showInterstitialAd returns false when no interstitial could be shown, which sends
        // control straight to the Unity video.
        if (!MainApplication.getInstance().showInterstitialAd(this)) {
            showUnityAdThenFinish();
            return;
        }
        // The callback is attached to the shared interstitial after show is requested, so
        // dismissal or a show failure decides when the activity finishes.
        MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("MMM", "The ad was dismissed.");
                // Clearing both shared fields before reloading makes the next screen see no stale
                // ad, and loadInterstitialAd prepares a fresh one.
                MainApplication.getInstance().interstitialAd = null;
                MainApplication.getInstance().interstitialAdRequest = null;
                MainApplication.getInstance().loadInterstitialAd();
                // The same success toast appears however the screen is left, including a plain
                // back press without submitting.
                Toast.makeText(activity, "Submit Ticket Successfully.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Code to be executed when the ad failed to show.
                showUnityAdThenFinish();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking to portrait avoids recreating the activity, which would re-run onCreate and bind
        // the billing service again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When the environment is flagged, no layout is set and none of the view fields are
        // assigned, so every later view access depends on the else branch having run.
        if (AppUtils.isEnvironmentFlagged()) {
            AppUtils.handleInvalidEnvironment(this);
        } else {
            // The layout must be set before any findViewById below, including the banner
            // container.
            setContentView(R.layout.activity_add_ticket);
            LinearLayout adll = findViewById(R.id.adll);
            // The banner is added to the adll container in the layout.
            loadBannerAd(adll);

            Glide.with(getApplicationContext())
                    .load(R.drawable.gift_animation)
                    .into((ImageView) findViewById(R.id.gift));


            // The gift icon offers an ad on demand without leaving the form.
            findViewById(R.id.gift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A false return means no interstitial was available, so the
                    // Unity-then-house-ad chain runs instead.
                    if (!MainApplication.getInstance().showInterstitialAd(AddTicketActivity.this)) {
                        showUnityAdThenFallback();
                        return;
                    }
                    // After dismissal the shared interstitial is reset and reloaded, but unlike
                    // onBackPressed the activity is not finished.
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
                            // Code to be executed when the ad failed to show.
                            showUnityAdThenFallback();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }
            });

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // Must be assigned before any ad callback builds a toast, since those use this field
            // as the Context.
            activity = this;


            brandName = findViewById(R.id.id_brand_name);
            modelName = findViewById(R.id.id_model_name);
            EditText discription = findViewById(R.id.id_discription);
            EditText email = findViewById(R.id.id_email);
            subjectView = findViewById(R.id.id_subject);
            mobileNumber = findViewById(R.id.id_mobile);
            submitButton = findViewById(R.id.submit_ticket);
            removeAdsIcon = findViewById(R.id.ivRemoveAds);

            // The shake plays once as a hint while ads are on; with ads off the icon is hidden but
            // still keeps its space in the layout.
            if (AppUtils.shouldShowAds(this)) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                anim.setRepeatCount(0);
                removeAdsIcon.startAnimation(anim);
            } else {
                removeAdsIcon.setVisibility(View.INVISIBLE);
            }


            // Binding here starts the asynchronous purchase check that may update "is_ads_removed"
            // for later screens.
            bindBillingService();
            // symbolFilter runs first, then LengthFilter trims the accepted text so the field
            // never exceeds 25 characters.
            brandName.setFilters(new InputFilter[]{symbolFilter, new InputFilter.LengthFilter(25)});
            modelName.setFilters(new InputFilter[]{symbolFilter, new InputFilter.LengthFilter(25)});

            findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            // The keyboard is hidden first so the choice dialog isn't partly covered.
            subjectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddTicketActivity.this);
                    builder.setTitle("Select Subject:");

                    // Passing selectedSubject re-checks the previous choice when the dialog is
                    // reopened.
                    builder.setSingleChoiceItems(subjects, selectedSubject, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each case records the index, writes the label to subjectView and
                            // closes the dialog; an index outside 0 to 8 changes nothing and
                            // leaves the dialog open.
                            switch (which) {
                                case 0:

                                    selectedSubject = 0;

                                    subjectView.setText("TV Remote");

                                    dialog.dismiss();
                                    break;
                                case 1:

                                    selectedSubject = 1;

                                    subjectView.setText("Set-Top-Box Remote");
                                    dialog.dismiss();

                                    break;

                                case 2:

                                    selectedSubject = 2;

                                    subjectView.setText("AC Remote");
                                    dialog.dismiss();

                                    break;

                                case 3:

                                    selectedSubject = 3;

                                    subjectView.setText("Camera Remote");
                                    dialog.dismiss();

                                    break;

                                case 4:

                                    selectedSubject = 4;

                                    subjectView.setText("Projector Remote");
                                    dialog.dismiss();

                                    break;

                                case 5:

                                    selectedSubject = 5;

                                    subjectView.setText("AV Receiver Remote");
                                    dialog.dismiss();

                                    break;

                                case 6:

                                    selectedSubject = 6;

                                    subjectView.setText("DVD Remote");
                                    dialog.dismiss();

                                    break;
                                case 7:

                                    selectedSubject = 7;

                                    subjectView.setText("Fan Remote");
                                    dialog.dismiss();

                                    break;
                                case 8:

                                    selectedSubject = 8;

                                    subjectView.setText("Wifi Device Remote");
                                    dialog.dismiss();

                                    break;

                            }
                        }

                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();

                }
            });

            // Number input type brings up a numeric keyboard, and the digit filter also blocks
            // pasted or hardware-keyboard non-digits.
            mobileNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            mobileNumber.setFilters(new InputFilter[]{digitsOnlyFilter});

            // No field is validated: empty fields are sent as empty strings, and subject is
            // whatever text subjectView currently shows.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // The ticket is only sent as the parameters of an analytics event; nothing
                    // else in this class stores or transmits it.
                    Bundle ticket = new Bundle();
                    ticket.putString("subject", subjectView.getText().toString());
                    ticket.putString("brand", brandName.getText().toString());
                    ticket.putString("model", modelName.getText().toString());
                    ticket.putString("description", discription.getText().toString());
                    ticket.putString("email", email.getText().toString());
                    ticket.putString("mobile", mobileNumber.getText().toString());
                    firebaseAnalytics.logEvent("ACRemote_Add_Ticket", ticket);
                    // Submitting leaves through the same ad-then-finish path as the back button.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Shows a full-screen house ad picked at random from SplashHomeActivity.allAds; any exception
     * while building it is swallowed and nothing is shown.
     */
    private void showFullScreenAd() {
        try {
            // With an empty list nothing is shown, so the caller's fallback simply ends with no
            // ad.
            if (SplashHomeActivity.allAds.size() > 0) {

                final int min = 0;
                final int max = SplashHomeActivity.allAds.size();
                // nextInt(max - min) + min gives 0 to size-1; with three ads, index is 0, 1 or 2.
                final int index = new Random().nextInt(max - min) + min;

                // A new dialog is created on every call and replaces the field, which the cancel
                // button uses to dismiss it.
                fullScreenDialog = new Dialog(this, android.R.style.Theme_Light);
                fullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fullScreenDialog.setContentView(R.layout.activity_full_screen_ads);
                fullScreenDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so back and outside taps are ignored and only the cancel button
                // closes it.
                fullScreenDialog.setCancelable(false);
                final ImageView adImage = fullScreenDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout adFrame = fullScreenDialog.findViewById(R.id.fl_ad_image);
                final ImageView cornerAdImage = fullScreenDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = fullScreenDialog.findViewById(R.id.progressBar);
                final TextView adAppName = fullScreenDialog.findViewById(R.id.tv_app_name);
                LinearLayout mainlayout = fullScreenDialog.findViewById(R.id.sfl_main);
                RelativeLayout rll_ad_image = fullScreenDialog.findViewById(R.id.rll_ad_image);
                Button cancelbutton = fullScreenDialog.findViewById(R.id.btn_cancel);
                final Button downloadButton = fullScreenDialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout = fullScreenDialog.findViewById(R.id.relative);
                // The image frame stays hidden until Picasso reports success; on error it stays
                // hidden.
                adFrame.setVisibility(View.INVISIBLE);

                adAppName.setText(SplashHomeActivity.allAds.get(index).getName());

                // The listener removes itself on the first layout pass, so it runs only once.
                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The two removal methods do the same thing; the older name is used below
                        // JELLY_BEAN, where the newer one is unavailable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });

                // Loads the chosen ad's image asynchronously; success reveals the frame and app
                // name and hides the spinner.
                Picasso.with(AddTicketActivity.this).load(SplashHomeActivity.allAds.get(index).getImgurl()).into(adImage, new Callback() {

                    @Override
                    public void onSuccess() {
                        System.gc();
                        adFrame.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        adAppName.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });
                // Tapping the image opens the ad's play URL in whichever app handles ACTION_VIEW,
                // in a new task.
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddTicketActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(index).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });

                Animation zoomin = AnimationUtils.loadAnimation(AddTicketActivity.this, R.anim.zoomin);
                final Animation zoomout = AnimationUtils.loadAnimation(AddTicketActivity.this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(AddTicketActivity.this, R.anim.shake);

                // Restarting shake from its own onAnimationEnd makes the download button shake in
                // an endless loop.
                downloadButton.setAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        downloadButton.startAnimation(shake);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });

                // zoomin and zoomout each start the other when they end, so once either runs the
                // corner image pulses continuously.
                zoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cornerAdImage.startAnimation(zoomout);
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
                        cornerAdImage.startAnimation(zoomin);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddTicketActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(index).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });
                // The cancel button is the only way to close the dialog.
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fullScreenDialog.dismiss();
                    }
                });

                // The dialog appears only after all listeners are attached; the image may still be
                // loading when it is shown.
                fullScreenDialog.show();
            }

        } catch (Exception ex) {

        }

    }


    /**
     * Runs on every return to the screen, refilling shared data and the interstitial if an earlier
     * screen used or lost them.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // An empty RemoteDataStore.items triggers a reload, so a non-empty list is never loaded
        // again here.
        if (RemoteDataStore.items.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }

        // Preloads the shared interstitial so onBackPressed or the gift icon have one ready.
        if (!MainApplication.getInstance().isInterstitialAdLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Any failure is swallowed: with no focused view getCurrentFocus returns null and the
     * resulting exception is caught, so the call does nothing.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The flag 0 hides the keyboard unconditionally, whether it was opened implicitly or
            // explicitly.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }


    /**
     * Builds the banner in code rather than in the layout, taking its unit id from RemoteDataStore
     * at call time.
     */
    private void loadBannerAd(LinearLayout bannerContainer) {
        BaseAdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // The unit id must be set before loadAd; it is read from RemoteDataStore when onCreate
        // runs.
        mAdView.setAdUnitId(RemoteDataStore.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The view is attached after loading starts; the ad fills the container once the request
        // completes.
        bannerContainer.addView(mAdView);
    }
}
