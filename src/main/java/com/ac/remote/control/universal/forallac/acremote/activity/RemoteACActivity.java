/*
 * Shows an on-screen air-conditioner remote whose state lives in the int fields and TextViews of
 * this activity. onCreate binds the views, logs an analytics event built from the intent extras,
 * fills a promo card and registers this activity as the touch listener of six buttons. onTouch
 * routes each press to turnOn or turnOff, and while isPowerOn is true to the temperature, Mode,
 * Fan and Swing handlers. Those handlers step their counters and write the matching label. The
 * irSender object is created in onCreate, then called again in onResume and onDestroy.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import c.i.a.d.c_2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ac.remote.control.universal.forallac.acremote.MainApplication;
import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.ac.remote.control.universal.forallac.acremote.utils.DatabaseHelper;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.google.firebase.analytics.FirebaseAnalytics;

public class RemoteACActivity extends AppCompatActivity implements View.OnTouchListener {

    ImageView powerButton,tempUpButton,tempDownButton,modeButton,fanButton,swingButton,tempIcon;
    TextView temperatureText,modeText,fanSpeedText,swingText,headerText;
    LinearLayout offLayout;
    /**
     * Toggled only by the power branch of onTouch; every other button changes nothing while it is
     * false, though each still vibrates.
     */
    Boolean isPowerOn = false;
    Vibrator vibrator;
    /**
     * Cycle counters for the mode, fan and swing labels: each handler increments first, then shows
     * the label for the new value, and wraps to 0 at its last label.
     */
    private int modeIndex = 0;
    /**
     * Stays within 18 to 30: decreaseTemperature and increaseTemperature clamp it, and turnOn
     * resets it to 26.
     */
    private int temperature = 26;
    private int fanIndex = 0;
    private int swingIndex = 0;

    private c.i.a.a_2 irSender;
    private FirebaseAnalytics analytics;

    /**
     * Fills the promo card from SplashHomeActivity.allAds; with fewer than three entries the card
     * keeps the visibility the layout gives it.
     */
    private void showPromoAd() {
        FrameLayout ads=findViewById(R.id.ads_layout);
        ImageView img_icon = findViewById(R.id.iv_icon);
        TextView tv_appname = findViewById(R.id.tv_appname);
        TextView tv_download = findViewById(R.id.tv_download);
        TextView tv_installs = findViewById(R.id.tv_installs);
        // The promo uses the entry at index 2
        if(SplashHomeActivity.allAds.size()>2) {
            ads.setVisibility(View.VISIBLE);
            tv_appname.setText(SplashHomeActivity.allAds.get(2).getName());
            // The install count is a fixed label, not read from the ad entry.
            tv_installs.setText("50,000 - 1,00,000");
            tv_download.setOnClickListener(new View.OnClickListener() {
                                                   public void onClick(View view) {
                                                       // allAds is read again at click time, so the link
                                                       // follows whatever entry is at index 2 when the
                                                       // button is pressed.
                                                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.allAds.get(2).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                   }
                                               }

            );

            Picasso.with(this).load(SplashHomeActivity.allAds.get(2).getImgurl()).into(img_icon, new Callback() {
                @Override
                public void onError() {
                    // On a failed icon load the only action is a garbage collection request;
                    // success does nothing extra.
                    System.gc();
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Resets the display and the values behind it to the first power-on state. modeIndex is set
     * to 1 so the next Mode press shows "Dry"; after the display shows "26" the next up press
     * shows "27", whatever the temperature was before power off.
     */
    public void turnOn(){
        modeText.setText("Cool");
        modeIndex = 1;
        temperature = 26;
        fanIndex = 0;
        swingIndex = 0;
        swingText.setText("Swing ON");
        fanSpeedText.setText("Fan Medium");
        temperatureText.setText("26");
        modeText.setVisibility(View.VISIBLE);
        tempIcon.setVisibility(View.VISIBLE);
        swingText.setVisibility(View.GONE);
        fanSpeedText.setVisibility(View.VISIBLE);
        offLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Steps down one degree with a floor of 18: from 18 the value drops to 17, the clamp lifts it
     * back to 18 and the text is rewritten as "18". The ladder of checks writes the text only for
     * values 18 to 30.
     */
    public void decreaseTemperature()
    {
        try
        {
            temperature--;
            if(temperature<=17)
            {
                temperature=18;
            }
            if(temperature==18)
            {
                temperatureText.setText("18");
            }
            if(temperature==19)
            {
                temperatureText.setText("19");
            }
            if(temperature==20)
            {
                temperatureText.setText("20");
            }
            if(temperature==21)
            {
                temperatureText.setText("21");
            }
            if(temperature==22)
            {
                temperatureText.setText("22");
            }
            if(temperature==23)
            {
                temperatureText.setText("23");
            }
            if(temperature==24)
            {
                temperatureText.setText("24");
            }
            if(temperature==25)
            {
                temperatureText.setText("25");
            }
            if(temperature==26)
            {
                temperatureText.setText("26");
            }
            if(temperature==27)
            {
                temperatureText.setText("27");
            }
            if(temperature==28)
            {
                temperatureText.setText("28");
            }
            if(temperature==29)
            {
                temperatureText.setText("29");
            }
            if(temperature==30)
            {
                temperatureText.setText("30");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike decreaseTemperature, the ceiling is applied after the text is written: from 30 the
     * value goes to 31, no check matches so the text stays "30", then the value is put back to 30.
     */
    public void increaseTemperature()
    {
        try
        {
            temperature++;
            if(temperature==18)
            {
                temperatureText.setText("18");
            }
            if(temperature==19)
            {
                temperatureText.setText("19");
            }
            if(temperature==20)
            {
                temperatureText.setText("20");
            }
            if(temperature==21)
            {
                temperatureText.setText("21");
            }
            if(temperature==22)
            {
                temperatureText.setText("22");
            }
            if(temperature==23)
            {
                temperatureText.setText("23");
            }
            if(temperature==24)
            {
                temperatureText.setText("24");
            }
            if(temperature==25)
            {
                temperatureText.setText("25");
            }
            if(temperature==26)
            {
                temperatureText.setText("26");
            }
            if(temperature==27)
            {
                temperatureText.setText("27");
            }
            if(temperature==28)
            {
                temperatureText.setText("28");
            }
            if(temperature==29)
            {
                temperatureText.setText("29");
            }
            if(temperature==30)
            {
                temperatureText.setText("30");
            }
            if(temperature>=31)
            {
                temperature=30;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After turnOn sets fanIndex to 0 with the label "Fan Medium", presses show Low, Medium, High,
     * then Auto. Auto resets the index to 0, so the fifth press shows Low again.
     */
    public void Fan(View v) {
        try
        {

            fanIndex++;
            if(fanIndex==1)
            {
                fanSpeedText.setText("Fan Low");
            }
            if(fanIndex==2)
            {
                fanSpeedText.setText("Fan Medium");
            }
            if(fanIndex==3)
            {
                fanSpeedText.setText("Fan High");
            }
            if(fanIndex==4)
            {
                fanSpeedText.setText("Fan Auto");
                fanIndex=0;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indices 1 to 5 map to Cool, Dry, Fan, Heat and Auto; on Auto the index returns to 0 so the
     * next press shows Cool.
     */
    public void Mode(View v) {
        try
        {

            modeIndex++;
            if(modeIndex==1)
            {
                modeText.setText("Cool");
            }
            if(modeIndex==2)
            {
                modeText.setText("Dry");
            }
            if(modeIndex==3)
            {
                modeText.setText("Fan");
            }
            if(modeIndex==4)
            {
                modeText.setText("Heat");
            }
            if(modeIndex==5)
            {
                modeText.setText("Auto");
                modeIndex=0;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * turnOn hides the swing label and only this method shows it. From swingIndex 0 the first
     * press shows "Swing OFF"; the second shows "Swing ON" and resets the index.
     */
    public void Swing(View v) {
        try
        {
            swingText.setVisibility(View.VISIBLE);

            swingIndex++;
            if(swingIndex==1)
            {
                swingText.setText("Swing OFF");
            }
            if(swingIndex==2)
            {
                swingText.setText("Swing ON");
                swingIndex=0;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Ends the activity; the on-screen back image routes here as well.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When flagged, the two native strings are joined with "///" into
        // Splash_screen.lastMessage before the check below calls handleInvalidEnvironment and
        // onCreate returns.
        if (AppUtils.isEnvironmentFlagged()) {
            Splash_screen.lastMessage = "";
            Splash_screen.lastMessage = unimplementedStringFromJNI();
            Splash_screen.lastMessage = Splash_screen.lastMessage + "///" + unimplementData();

        }
        // Both failing paths return before setContentView. No views or irSender are set then,
        // which is why onResume and onDestroy check irSender for null.
        if (!AppUtils.isEnvironmentValid(this)) {
            AppUtils.handleInvalidEnvironment(this);
            return;
        } else if (AppUtils.isEnvironmentFlagged()) {
            AppUtils.handleInvalidEnvironment(this);
            return;
        } else {
            setContentView(R.layout.activity_acremote);
            ((TextView)findViewById(R.id.txt_notworking)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startActivity(new Intent(RemoteACActivity.this, AddTicketActivity.class));
                }
            });
            showPromoAd();
            analytics = FirebaseAnalytics.getInstance(RemoteACActivity.this);

            headerText = findViewById(R.id.id_header);
            tempIcon = findViewById(R.id.img_temp_icon);
            tempIcon.setVisibility(View.GONE);
            String remoteName = getIntent().getStringExtra("name");
            headerText.setText(remoteName);
            temperatureText = findViewById(R.id.id_tempture);
            fanSpeedText = findViewById(R.id.id_speed_view);
            offLayout = findViewById(R.id.layout_off);
            swingText = findViewById(R.id.id_swing_view);
            modeText = findViewById(R.id.id_mode_view);
            powerButton = findViewById(R.id.id_power);
            tempUpButton = findViewById(R.id.id_tempture_up);
            tempDownButton = findViewById(R.id.id_tempture_down);
            modeButton = findViewById(R.id.id_mode);
            fanButton = findViewById(R.id.id_speed);
            swingButton = findViewById(R.id.id_swing);
            // A DatabaseHelper is constructed with this activity, but no reference to it is kept.
            new DatabaseHelper(RemoteACActivity.this);

            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // irSender is assigned only on the valid path. onDestroy and onResume depend on that
            // null check.
            irSender = new c.i.a.a_2(getApplication());
            // The same c_2 value is passed to both calls below.
            final c_2 emitterType = irSender.a();
            irSender.a(emitterType);
            new c.i.a.c.a_2(emitterType);


            // The event carries the "Company", "filename" and "index" extras, with index
            // defaulting to 0. For Company "X", filename "y" and index 3 the params are
            // content_type "X==y" and Company "X___y==>3". A missing string extra appears as
            // "null" in the text.
            final Bundle analyticsParams = new Bundle();
            analyticsParams.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("filename"));
            analyticsParams.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("filename") + "==>" + getIntent().getIntExtra("index", 0));
            analytics.logEvent("ACRemote_AC_Remote_Data", analyticsParams);
            Log.e("AC_Remote_Data", "params_for_tvremote" + analyticsParams);


            Typeface typeface = Typeface.createFromAsset(getAssets(), "font_ac.ttf");
            // Starts in the powered-off look: "Off" in the asset font, with the mode, swing, fan
            // and off-layout views hidden until turnOn.
            temperatureText.setText("Off");
            temperatureText.setTypeface(typeface);
            offLayout.setVisibility(View.GONE);
            modeText.setVisibility(View.GONE);
            swingText.setVisibility(View.GONE);
            fanSpeedText.setVisibility(View.GONE);

            // All six buttons share onTouch, which tells them apart by view id.
            powerButton.setOnTouchListener(this);
            tempUpButton.setOnTouchListener(this);
            tempDownButton.setOnTouchListener(this);
            modeButton.setOnTouchListener(this);
            fanButton.setOnTouchListener(this);
            swingButton.setOnTouchListener(this);


            final ImageView btn_back = (ImageView) findViewById(R.id.id_back);
            final ImageView btn_more = (ImageView) findViewById(R.id.id_more);

            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemoteACActivity.this.onBackPressed();

                }
            });
            btn_more.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    Intent intent = new Intent(RemoteACActivity.this, AddTicketActivity.class);
                    startActivity(intent);
                }
            });

            // hideMore is a one-shot flag. Clearing it means the more button is hidden for this
            // launch only; later launches show it unless the flag is set again.
            if(AppUtils.hideMore){
               AppUtils.hideMore=false;
               btn_more.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (irSender != null) {
            irSender.c();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared RemoteDataStore list is reloaded whenever it is empty when this screen
        // resumes.
        if (RemoteDataStore.items.size() == 0) {
            Log.e("MMMMM","LOAD DATA");
            RemoteDataStore.loadData();
        }
        // An interstitial load is requested only when MainApplication reports none loaded.
        if (!MainApplication.getInstance().isInterstitialAdLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }

        if (irSender != null) {
            irSender.b();
        }
    }



    /**
     * Acts on ACTION_DOWN only, so a press changes state once however long it is held. Returning
     * true for every event keeps the whole gesture with this listener. Each press vibrates for 100
     * ms, even while the power is off.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

            case R.id.id_power:
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    // Each power press flips isPowerOn and runs turnOff or turnOn to match it.
                    if (isPowerOn) {
                        isPowerOn=false;
                        turnOff();
                    } else {
                        isPowerOn=true;
                        turnOn();
                    }

                }
                break;
            case R.id.id_tempture_up:
                if(event.getAction()== MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if(isPowerOn && temperature>=16) {
                        increaseTemperature();
                    }
                }
                break;
            case R.id.id_tempture_down:
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isPowerOn&&temperature<=30) {
                        decreaseTemperature();
                    }
                }
                break;
            case R.id.id_mode:
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isPowerOn) {
                        Mode(v);
                    }
                }
                break;
            case R.id.id_speed:
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isPowerOn) {
                        Fan(v);
                    }
                }
                break;
            case R.id.id_swing:
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isPowerOn) {
                        Swing(v);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Hides the indicators without resetting any index; turnOn resets them.
     */
    public void turnOff(){
        // The swing text written here stays hidden; turnOn overwrites it with "Swing ON" on the
        // next power-on.
        swingText.setText("Swing OFF");
        modeText.setVisibility(View.GONE);
        swingText.setVisibility(View.GONE);
        fanSpeedText.setVisibility(View.GONE);
        offLayout.setVisibility(View.GONE);
        tempIcon.setVisibility(View.GONE);
        temperatureText.setText("Off");
    }

    /**
     * Implemented in native code; the results of both native methods are used only to build
     * Splash_screen.lastMessage in onCreate.
     */
    public native String unimplementData();

    public native String unimplementedStringFromJNI();
}
