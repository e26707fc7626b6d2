/*
 * Runs a screen for matching a remote. It reads id, name, type and filename extras from the
 * intent, loads a JSON list of candidate remotes and lets the user step through them with arrows.
 * Touching the power area sends the current candidate's power code and asks in a slide-up panel
 * whether the device reacted. currentIndex (1-based, shown), selectedIndex (0-based, last sent)
 * and busy are shared by every handler. onCreate must call bindViews before initRemote, because
 * initRemote uses the views bindViews looks up. A gift button tries an interstitial, then a Unity
 * video, then an in-house promo dialog.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import c.i.a.d.c_2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Yes opens RemotePairedActivity for the candidate just tested, and No advances. After a No on the
 * last candidate the list wraps back to the first.
 */
public class RemoteMatchActivity extends AppCompatActivity {
    /**
     * Created in initRemote from the application context. Every send method hands its finished
     * frame to irSender.a, so none of them may run before initRemote.
     */
    private c.i.a.a_2 irSender;
    /**
     * currentIndex runs from 1 to remoteCount and drives the label. remoteCount is the length of
     * the loaded JSON array and stays 0 if loading fails. selectedIndex equals currentIndex - 1 at
     * the moment of the last power touch.
     */
    int currentIndex = 1, remoteCount, selectedIndex;
    /**
     * remoteName is rebuilt with each label update so the confirm panel can name the tested
     * remote. typeLabel stays empty for an id that initRemote does not recognise.
     */
    String remoteName = "", typeLabel = "";
    /**
     * The candidate last loaded by loadRemote. The power handler reads its "raw", "type", "power"
     * and "Power Off" keys, and sendCommand reads "type" and "freq".
     */
    JSONObject remoteData;
    /**
     * Only sendPulses uses this fixed carrier. sendCycles and sendCommand take their carrier from
     * the code data instead.
     */
    private int carrierFrequency = 40000;
    TextView testButton, headerText, iconLabel, dialogText, yesButton, noButton;
    Animation slideUpAnim, slideDownAnim;
    LinearLayout powerLayout, dialogLayout;

    c.i.a.c.a_2 encoder;
    ImageView remoteIcon, leftArrow, rightArrow;
    /**
     * Set while the confirm panel is shown. It makes power touches and arrow clicks do nothing
     * until Yes or No clears it.
     */
    boolean busy = false;
    Vibrator vibrator;
    /**
     * Static reference to the most recently initialised instance, assigned in initRemote.
     */
    public static RemoteMatchActivity instance;
    /**
     * Holds the result of the last sendCommand call. Its a and b fields feed the frame that is
     * built there.
     */
    c.e.a.a.a_2 irData;
    /**
     * The promo dialog built by showPromoDialog. It is kept in a field so the cancel button's
     * listener can dismiss it.
     */
    Dialog adDialog;

    /**
     * Fills the icon and labels, loads the candidate count, prepares the sender and encoder, and
     * wires every control. All of these listeners read and write the shared index fields.
     */
    private void initRemote() {
        // The intent must carry an "id" extra. getStringExtra returns null without it, and the
        // first equalsIgnoreCase call would then throw a NullPointerException.
        String id = getIntent().getStringExtra("id");
        int resId = 0;

        if (id.equalsIgnoreCase("tv")) {
            resId = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());

            typeLabel = "Tv";
        } else if (id.equalsIgnoreCase("stb")) {
            resId = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());

            typeLabel = "STB";
        } else if (id.equalsIgnoreCase("ac")) {
            resId = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());

            typeLabel = "AC";
        } else if (id.equalsIgnoreCase("camera")) {
            resId = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());

            typeLabel = "Camera";
        } else if (id.equalsIgnoreCase("av")) {
            resId = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());

            typeLabel = "AV Receiver";
        } else if (id.equalsIgnoreCase("project")) {
            resId = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());

            typeLabel = "Projector";

        } else if (id.equalsIgnoreCase("dvd")) {
            resId = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());

            typeLabel = "DVD";
        } else if (id.equalsIgnoreCase("fan")) {
            resId = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Fan";
        } else if (id.equalsIgnoreCase("wifidevice")) {
            resId = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Wifi Device";
        }

        // getIdentifier returns 0 for an unmatched id or a missing drawable, and in that case the
        // layout's default icon is left in place.
        if (resId != 0) {
            remoteIcon.setImageResource(resId);
        }

        iconLabel.setText(getIntent().getStringExtra("name") + " " + typeLabel);
        // headerText is the same R.id.id_header view that setupHeader filled, so this replaces its
        // "Select …" text with the name and type label.
        headerText.setText(getIntent().getStringExtra("name") + " " + typeLabel);
        // The call with indexes 0 and 0 is made mainly to get remoteCount for the label.
        // remoteData is loaded again on each power touch.
        loadRemote(getIntent().getStringExtra("filename"), 0, 0);
        this.irSender = new c.i.a.a_2(getApplication());
        instance = this;
        // The value that irSender.a() returns is handed back to irSender.a(...) and to the
        // encoder's constructor, so both work with the same value.
        c_2 emitterType = this.irSender.a();
        this.irSender.a(emitterType);
        encoder = new c.i.a.c.a_2(emitterType);
        String countText;

        // Pads single-digit counts to two characters, so a count of 7 gives "07" and a count of 12
        // gives "12".
        if (remoteCount > 9) {
            countText = "" + remoteCount;
        } else {
            countText = "" + "0" + remoteCount;
        }

        // The same padding applies to the index. With type "TV", currentIndex 3 and remoteCount
        // 12, the label reads "Test TV Remote (03/12)". remoteName ends in "Remote 03".
        if (currentIndex > 9) {
            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;

            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + countText + ")");
        } else {
            remoteName = getIntent().getStringExtra("name") + " Remote " + "0" + currentIndex;

            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + 0 + currentIndex + "/" + countText + ")");
        }

        // Acts on ACTION_DOWN only, and returns true for every event so the layout consumes the
        // whole gesture.
        powerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (busy)
                    return true;
                // The label is refreshed before any increment, so remoteName names the candidate
                // that is about to be sent rather than the next one.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    String countText;

                    if (remoteCount > 9) {
                        countText = "" + remoteCount;
                    } else {
                        countText = "" + "0" + remoteCount;
                    }

                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;

                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + countText + ")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + "0" + currentIndex;

                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + 0 + currentIndex + "/" + countText + ")");
                    }
                    // Vibrates for 100 ms as feedback for the touch.
                    vibrator.vibrate(100);
                    // On the last candidate currentIndex is not incremented, so it stays equal to
                    // remoteCount. The No handler then sees selectedIndex == remoteCount - 1 and
                    // wraps the list.
                    if (currentIndex == remoteCount) {
                        busy = true;

                        dialogText.setText(remoteName + " is working for your " + getIntent().getStringExtra("type") + " ?");
                        dialogLayout.startAnimation(slideUpAnim);
                        dialogLayout.setVisibility(View.VISIBLE);
                        // Both index arguments are currentIndex - 1, so array element i must
                        // contain the key "i". If loading throws, the previous remoteData is sent
                        // again.
                        loadRemote(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                        selectedIndex = currentIndex - 1;

                        try {
                            // AC remotes keep their code under "Power Off". A "raw" key selects
                            // the comma-separated timing format, and otherwise the cycles format
                            // is used. For other types a "type" key means "power" holds an integer
                            // code for sendCommand.
                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                if (remoteData.has("raw")) {
                                    sendPulses(remoteData.getString("Power Off"));
                                } else {
                                    sendCycles(remoteData.getString("Power Off"));
                                }
                            } else {
                                if (remoteData.has("type")) {
                                    sendCommand(remoteData.getInt("power"));
                                } else {
                                    sendCycles(remoteData.getString("power"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Not the last candidate. The code is sent and currentIndex moves to the
                        // next one. For example, with remoteCount 5 and currentIndex 2, the remote
                        // at array index 1 is sent, currentIndex becomes 3, and the panel still
                        // asks about "Remote 02".
                        loadRemote(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                        selectedIndex = currentIndex - 1;

                        try {

                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                if (remoteData.has("raw")) {
                                    sendPulses(remoteData.getString("Power Off"));
                                } else {
                                    sendCycles(remoteData.getString("Power Off"));
                                }

                            } else {
                                if (remoteData.has("type")) {
                                    sendCommand(remoteData.getInt("power"));
                                } else {
                                    sendCycles(remoteData.getString("power"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The label is not refreshed here. The No handler updates it to the
                        // advanced index after the answer.
                        currentIndex++;

                    }
                    // Runs in both branches, so the panel appears even when a missing key made the
                    // send throw.
                    busy = true;
                    dialogText.setText(remoteName + " is working for your " + getIntent().getStringExtra("type") + " ?");
                    dialogLayout.startAnimation(slideUpAnim);
                    dialogLayout.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

        // The arrow is dimmed when there is nothing ahead, which includes remoteCount 0 after a
        // failed load. The click handler's own currentIndex < remoteCount check is what stops
        // stepping past the end.
        if (currentIndex == remoteCount || remoteCount == 0) {
            rightArrow.setClickable(false);
            rightArrow.setAlpha(0.5f);

        } else {
            rightArrow.setClickable(true);
            rightArrow.setAlpha(1.0f);
        }

        // Passes selectedIndex (0-based) as "index". It passes typeLabel rather than the incoming
        // "type" extra as "type", then hides the panel and resets currentIndex to the tested
        // candidate's 1-based number.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemoteMatchActivity.this, RemotePairedActivity.class);
                intent.putExtra("index", selectedIndex);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("type", typeLabel);
                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                startActivity(intent);
                dialogLayout.startAnimation(slideDownAnim);
                dialogLayout.setVisibility(View.GONE);
                busy = false;
                currentIndex = selectedIndex + 1;
            }
        });

        // Relabels with the currentIndex that the power touch advanced, then hides the panel.
        // After the last candidate it shows a toast and restarts at 1, so with remoteCount 5 the
        // label goes back to "(01/05)".
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countText;
                if (remoteCount > 9) {
                    countText = "" + remoteCount;
                } else {
                    countText = "" + "0" + remoteCount;
                }

                if (currentIndex > 9) {
                    remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;

                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + countText + ")");
                } else {
                    remoteName = getIntent().getStringExtra("name") + " Remote " + "0" + currentIndex;

                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + 0 + currentIndex + "/" + countText + ")");
                }
                dialogLayout.startAnimation(slideDownAnim);
                dialogLayout.setVisibility(View.GONE);
                busy = false;
                if (selectedIndex == remoteCount - 1) {
                    Toast.makeText(RemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();

                    currentIndex = 1;

                    if (RemoteMatchActivity.this.remoteCount > 9) {
                        countText = "" + RemoteMatchActivity.this.remoteCount;
                    } else {
                        countText = "" + "0" + RemoteMatchActivity.this.remoteCount;
                    }

                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;

                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + countText + ")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + "0" + currentIndex;

                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + 0 + currentIndex + "/" + countText + ")");
                    }
                }
            }
        });

        // Steps back one candidate, never below 1. The label change then fires the TextWatcher,
        // which updates both arrows.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (currentIndex != 1) {
                        currentIndex--;
                        String countText;
                        if (RemoteMatchActivity.this.remoteCount > 9) {
                            countText = "" + RemoteMatchActivity.this.remoteCount;
                        } else {
                            countText = "" + "0" + RemoteMatchActivity.this.remoteCount;
                        }

                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;

                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + countText + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + "0" + currentIndex;

                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + 0 + currentIndex + "/" + countText + ")");
                        }

                    }
                }
            }
        });
        // Starts dimmed because currentIndex begins at 1.
        leftArrow.setClickable(false);
        leftArrow.setAlpha(0.5f);

        // Steps forward one candidate, never past remoteCount. Like the left arrow, it sends no
        // code and only relabels.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (currentIndex < remoteCount) {

                        currentIndex++;

                        String countText;
                        if (RemoteMatchActivity.this.remoteCount > 9) {
                            countText = "" + RemoteMatchActivity.this.remoteCount;
                        } else {
                            countText = "" + "0" + RemoteMatchActivity.this.remoteCount;
                        }
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;

                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + currentIndex + "/" + countText + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + "0" + currentIndex;

                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote" + " (" + 0 + currentIndex + "/" + countText + ")");
                        }

                    }
                }
            }
        });
        // The arrows' enabled state follows every change of the test button's label
        testButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Reads currentIndex rather than the text. Every label update happens after
            // currentIndex has been set, so the arrows reflect the new position.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (currentIndex == 1) {
                    leftArrow.setClickable(false);
                    leftArrow.setAlpha(0.5f);
                } else {
                    leftArrow.setClickable(true);
                    leftArrow.setAlpha(1.0f);
                }
                if (currentIndex == remoteCount) {
                    rightArrow.setClickable(false);
                    rightArrow.setAlpha(0.5f);
                } else {
                    rightArrow.setClickable(true);
                    rightArrow.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the back button and the category header. initRemote later overwrites the same header
     * view.
     */
    private void setupHeader() {
        ImageView imgHeaderBack = findViewById(R.id.id_back);
        imgHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView txt = findViewById(R.id.id_header);
        String id = getIntent().getStringExtra("id");

        if (id.equalsIgnoreCase("tv")) {
            txt.setText("Select TV");
        } else if (id.equalsIgnoreCase("stb")) {
            txt.setText("Select Set-Top Box");
        } else if (id.equalsIgnoreCase("ac")) {
            txt.setText("Select AC");
        } else if (id.equalsIgnoreCase("camera")) {
            txt.setText("Select Camera");
        } else if (id.equalsIgnoreCase("av")) {
            // "av" gets an empty header here. Ids not listed, such as "fan" and "wifidevice", keep
            // the layout's text until initRemote sets it.
            txt.setText("");
        } else if (id.equalsIgnoreCase("project")) {
            txt.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            txt.setText("Select DVD");
        }

        imgHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Finishes the activity directly, which returns to the previous one on the stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both environment checks return before setContentView, so no views are bound and no
        // listeners are attached when either check fails.
        if (!AppUtils.isEnvironmentValid(RemoteMatchActivity.this)) {
            AppUtils.handleInvalidEnvironment(RemoteMatchActivity.this);
            return;
        }

        if (AppUtils.isEnvironmentFlagged()) {
            AppUtils.handleInvalidEnvironment(RemoteMatchActivity.this);
            return;
        }
        setContentView(R.layout.activity_remote_match);
        FirebaseAnalytics.getInstance(this);
        // Glide plays the gift_animation drawable in the gift view. A click on that view starts
        // the ad chain.
        Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.gift_animation)).into((ImageView) findViewById(R.id.gift));
        ((ImageView) findViewById(R.id.gift)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false result from showInterstitialAd falls back to the Unity video. Otherwise
                // the callback set here handles what happens after the interstitial.
                if (!MainApplication.getInstance().showInterstitialAd(RemoteMatchActivity.this)) {
                    showUnityAd();
                } else {
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("MMM", "The ad was dismissed.");
                            // Clears the shown ad and its request and loads a new one, so the next
                            // gift click has an interstitial ready.
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().interstitialAdRequest = null;
                            MainApplication.getInstance().loadInterstitialAd();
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
        });
        // Order matters: bindViews must run before initRemote, which uses every view that
        // bindViews looks up.
        setupHeader();
        bindViews();
        initRemote();

    }

    private void bindViews() {

        testButton = (TextView) findViewById(R.id.testbutton);
        remoteIcon = (ImageView) findViewById(R.id.id_remote_icon);
        iconLabel = (TextView) findViewById(R.id.id_remote_icon_lable);
        headerText = (TextView) findViewById(R.id.id_header);
        dialogText = (TextView) findViewById(R.id.txt_dialog);
        powerLayout = (LinearLayout) findViewById(R.id.id_test_power);
        yesButton = (TextView) findViewById(R.id.layout_dailog_yes);
        noButton = (TextView) findViewById(R.id.layout_dailog_no);
        dialogLayout = (LinearLayout) findViewById(R.id.layout_dailog);
        // The confirm panel starts hidden. Only a power touch shows it, and only Yes or No hides
        // it.
        dialogLayout.setVisibility(View.GONE);
        slideUpAnim = AnimationUtils.loadAnimation(RemoteMatchActivity.this, R.anim.app_bottom_up);
        slideDownAnim = AnimationUtils.loadAnimation(RemoteMatchActivity.this, R.anim.app_bottom_down);
        leftArrow = findViewById(R.id.id_leftArrow);
        rightArrow = findViewById(R.id.id_rightArrow);
        // Used by the power handler for its 100 ms vibration.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * Builds a frame from an integer code by choosing a helper on the remote's "type" value. "rc5"
     * and "rc6" pass the remote's "freq" and the code, and any other type passes 32 and the code.
     * Exceptions, such as a missing "freq", are printed and nothing is sent.
     */
    public void sendCommand(int power) {
        try {
            if (remoteData.getString("type").equalsIgnoreCase("rc5")) {

                irData = c.e.a.a.a_2.b_2.a(remoteData.getInt("freq"), power);

                // Each branch wraps irData.a and irData.b with the Cycles constant, runs the
                // result through encoder.a and passes the frame to irSender.a.
                c.i.a.c.c_2 pulseData =
                        new c.i.a.c.c_2(c.i.a.c.d_2.Cycles, irData.a, irData.b);

                c.i.a.d.a_2 irFrame = encoder.a(pulseData);

                irSender.a(irFrame);
            } else if (remoteData.getString("type").equalsIgnoreCase("rc6")) {
                irData = c.e.a.a.a_2.c_2.a(remoteData.getInt("freq"), power);
                c.i.a.c.c_2 pulseData =
                        new c.i.a.c.c_2(c.i.a.c.d_2.Cycles, irData.a, irData.b);

                c.i.a.d.a_2 irFrame = encoder.a(pulseData);

                irSender.a(irFrame);
            } else {
                // Any type other than rc5 or rc6 lands here, with a fixed first argument of 32.
                irData = c.e.a.a.a_2.a_3.a(32, power);
                c.i.a.c.c_2 pulseData =
                        new c.i.a.c.c_2(c.i.a.c.d_2.Cycles, irData.a, irData.b);

                c.i.a.d.a_2 irFrame = encoder.a(pulseData);

                irSender.a(irFrame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads RemoteDataStore when its items list is empty, so the data is back after the list
        // has been cleared while the app was away.
        if (RemoteDataStore.items.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        // Starts an interstitial load on every resume if none is loaded yet, so one can be ready
        // for the gift button.
        if (!MainApplication.getInstance().isInterstitialAdLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
    }

    // The first comma-separated value is the carrier frequency, the rest is the pattern in cycles
    public void sendCycles(String codes) {
        try {
            // Strings beginning with "0000 " are first passed through
            // AppUtils.convertProntoHex, and the result must be in the comma format parsed
            // below.
            if (codes.startsWith("0000 ")) {
                codes = AppUtils.convertProntoHex(codes);
            }
            // Splits on bare commas without trimming, so "38000,10,20,30" gives carrier 38000 and
            // data [10, 20, 30]. A space after a comma makes parseInt throw, and nothing is sent.
            String[] arr = codes.split(",");
            String[] dArr = null;
            List<String> dataArr = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {


                if (i != 0) {
                    dataArr.add(arr[i]);
                }

            }
            // An empty string fails here. A string holding only a carrier produces an empty data
            // array.
            int carrier = Integer.parseInt(arr[0]);

            dArr = dataArr.toArray(new String[dataArr.size()]);
            int[] data = new int[dArr.length];
            for (int i = 0; i < dArr.length; i++) {
                data[i] = Integer.parseInt(dArr[i]);
            }

            c.i.a.c.c_2 pulseData =
                    new c.i.a.c.c_2(c.i.a.c.d_2.Cycles, carrier, data);

            // Unlike sendPulses, this path runs the data through encoder.a before it reaches
            // irSender.a.
            c.i.a.d.a_2 irFrame = encoder.a(pulseData);

            irSender.a(irFrame);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends comma-separated values at the fixed carrierFrequency. The frame is built directly,
     * without going through encoder.
     */
    public void sendPulses(String pulses) {
        try {
            // Spaces are removed first, so "100, 200" parses as [100, 200]. Any other non-digit
            // token throws, and the exception is logged.
            pulses = pulses.replace(" ", "");
            String[] pulseArr = pulses.split(",");
            int[] data = new int[pulseArr.length];
            for (int i = 0; i < pulseArr.length; i++) {
                data[i] = Integer.parseInt(pulseArr[i]);
            }
            c.i.a.d.a_2 irFrame =
                    new c.i.a.d.a_2(carrierFrequency, data);
            irSender.a(irFrame);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * arrayIndex selects the array element and keyIndex the key String.valueOf(keyIndex) inside
     * it. If loading throws, remoteData and remoteCount keep their previous values.
     */
    private void loadRemote(String fileName, int arrayIndex, int keyIndex) {
        try {
            // The JSON is loaded again for remoteCount, which is the length of the top-level
            // array. If the first line throws, this line is skipped, so the count also keeps its
            // previous value.
            remoteData = AppUtils.loadRemoteJson(RemoteMatchActivity.this, fileName, getIntent().getStringExtra("id")).getJSONObject(arrayIndex).getJSONObject(String.valueOf(keyIndex));
            remoteCount = AppUtils.loadRemoteJson(RemoteMatchActivity.this, fileName, getIntent().getStringExtra("id")).length();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Second step of the ad chain. It falls back to showPromoDialog when Unity reports an error or
     * the video is not ready.
     */
    private void showUnityAd() {
        // Initialises the SDK and replaces the listener on every call, so only the latest listener
        // handles errors.
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String zoneId) {
            }

            @Override
            public void onUnityAdsStart(String zoneId) {
            }

            @Override
            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                showPromoDialog();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        // isReady is checked right after load. If the placement is not ready at that moment, the
        // promo dialog is shown instead of waiting.
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(RemoteMatchActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            showPromoDialog();
        }
    }

    /**
     * Last step of the ad chain. It shows a full-screen dialog for one random entry of
     * SplashHomeActivity.allAds and does nothing when that list is empty. Any exception is
     * swallowed, and no dialog appears if it happens before show.
     */
    private void showPromoDialog() {
        try {
            if (SplashHomeActivity.allAds.size() > 0) {
                int minA = 0;
                int maxA = SplashHomeActivity.allAds.size();
                // Picks an index in [0, size). With 4 ads, nextInt(4) + 0 gives 0 to 3.
                int randomIndex = new Random().nextInt(Math.abs(maxA - minA)) + minA;
                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so the back key does not close it and only btn_cancel dismisses
                // it.
                adDialog.setCancelable(false);
                final ImageView imgAds = (ImageView) adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_ad_image = (RelativeLayout) adDialog.findViewById(R.id.fl_ad_image);
                ImageView imgCornerAds = (ImageView) adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = (ProgressBar) adDialog.findViewById(R.id.progressBar);
                final TextView tv_app_name = (TextView) adDialog.findViewById(R.id.tv_app_name);
                LinearLayout sfl_main = (LinearLayout) adDialog.findViewById(R.id.sfl_main);
                RelativeLayout rll_ad_image = (RelativeLayout) adDialog.findViewById(R.id.rll_ad_image);
                Button btn_cancel = (Button) adDialog.findViewById(R.id.btn_cancel);
                Button btn_download = (Button) adDialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout = (RelativeLayout) adDialog.findViewById(R.id.relative);
                // The image area stays hidden until the onSuccess() callback of the image load shows it
                // along with the app name and hides the progress bar.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.allAds.get(randomIndex).getName());
                // The listener removes itself on the first layout pass. The branch picks the
                // removal method for the running API level.
                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                    rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                else
                                    rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });

                // Picasso loads the ad image URL. On error the image area stays hidden and the
                // progress bar keeps showing.
                Picasso.with(this)
                        .load(SplashHomeActivity.allAds.get(randomIndex).getImgurl())
                        .into(imgAds, new Callback() {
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

                // Opens the ad's play URL with ACTION_VIEW. The click on btn_download does the
                // same. FLAG_ACTIVITY_NEW_TASK starts it in a new task.
                imgAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemoteMatchActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(randomIndex).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);

                // Restarting the shake from its own onAnimationEnd keeps the download button
                // shaking for as long as the dialog is open.
                btn_download.setAnimation(animShake);
                animShake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_download.startAnimation(animShake);
                    }
                });
                animZoomIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(animZoomOut);
                    }
                });
                animZoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(animZoomIn);
                    }
                });
                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        RemoteMatchActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(randomIndex).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                // The only way to close the dialog.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        adDialog.dismiss();
                    }
                });

                // The dialog is shown only after all views, listeners and the image request are
                // set up.
                adDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
