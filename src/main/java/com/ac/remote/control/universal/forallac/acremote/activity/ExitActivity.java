/*
 * Starting this screen ends everything at once: onCreate sets no layout, finishes the activity and
 * removes its task from the recent tasks list.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The way out after the home screen's back: closes the app's task.
 */
public class ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
