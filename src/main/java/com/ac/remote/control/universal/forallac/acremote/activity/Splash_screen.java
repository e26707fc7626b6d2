/*
 * Launch screen: it loads native-lib when the class loads, initializes Firebase Analytics, and
 * opens SplashHomeActivity after 3000 ms. Pausing, stopping or destroying the screen cancels the
 * pending runnable and sets isPaused, so onResume then goes home immediately.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.remote.control.universal.forallac.acremote.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Splash_screen extends AppCompatActivity {


    static {
        // Runs once, when the class is initialized; if the library cannot be found,
        // UnsatisfiedLinkError is thrown.
        System.loadLibrary("native-lib");
    }
    private Handler handler = new Handler();
    public static String lastMessage;
    Runnable delayRunnable;
    private boolean isPaused = false;

    private void goToHome() {
        startActivity(new Intent(Splash_screen.this, SplashHomeActivity.class));
        // finish() takes the splash off the back stack, so back from the home screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        FirebaseAnalytics.getInstance(this);

        delayRunnable = new Runnable() {
            @Override
            public void run() {
                goToHome();
            }
        };
        handler.postDelayed(delayRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPaused = true;
        if (handler != null) {
            handler.removeCallbacks(delayRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(delayRunnable);
        }
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPaused is false on the first resume, so the 3-second timer decides when to leave.
        // After any interruption, resuming goes home immediately.
        if (isPaused) {
            isPaused = false;
            goToHome();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isPaused = true;
        if (handler != null) {
            handler.removeCallbacks(delayRunnable);
        }
    }
}
