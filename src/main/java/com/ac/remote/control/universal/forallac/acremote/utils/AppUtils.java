/*
 * Holds static helpers and flags, and is never instantiated. The public static fields carry state
 * from one screen to another: one activity sets a field and a later one reads it.
 * isEnvironmentValid and isEnvironmentFlagged are checks a screen can run, and
 * handleInvalidEnvironment sends the user back to the splash. loadRemoteJson and convertProntoHex
 * are pure conversions: the first turns an asset into a JSONArray, the second turns a Pronto
 * string into a frequency followed by durations.
 */
package com.ac.remote.control.universal.forallac.acremote.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;

import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.activity.Splash_screen;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * State and helpers the screens share: the environment guard, screen changes, the AC brands and
 * their code files, and the conversion of Pronto codes.
 */
public final class AppUtils {
    private static final String APP_PACKAGE = "com.ac.remote.control.universal.forallac.acremote";
    /** Set while "my remotes" started the pairing, so that the screens between are closed after it. */
    public static boolean saveRemoteOpened = false;
    /** The row last tapped in the remote types list. */
    public static int selectedPosition = 0;
    /** The key under which the remote types list is saved. */
    public static String remoteListKey = "remote_list";
    /** When set, the next AC remote screen hides its "more" button. */
    public static boolean hideMore = false;
    /** The AC brands that have a code file, assets ac/NAME.txt. */
    public static String[] acCompanyNames = {"Carrier", "Daikin", "Hitachi", "Voltas"};

    private AppUtils() {
    }

    /** True when the app runs under its own package name. */
    public static boolean isEnvironmentValid(Context context) {
        // Compares against the fixed package string, so a build with a different application id
        // fails this check.
        return APP_PACKAGE.equals(context.getPackageName());
    }

    /** True when a debugger is attached. */
    public static boolean isEnvironmentFlagged() {
        return Debug.isDebuggerConnected();
    }

    /** Restarts the app at the splash in a new, cleared task and finishes the activity. */
    public static void handleInvalidEnvironment(Activity activity) {
        Intent intent = new Intent(activity, Splash_screen.class);
        // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so the
        // back stack starts fresh from the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Starts the screen with the slide transition, and finishes the caller when asked. */
    public static void launchActivity(Activity activity, Intent intent, boolean finishCaller) {
        activity.startActivity(intent);
        // Called right after startActivity, so that it applies to this transition.
        activity.overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
        if (finishCaller) {
            activity.finish();
        }
    }

    /** False once the ads have been bought off (the "is_ads_removed" preference). */
    public static boolean shouldShowAds(Context context) {
        // Defaults to false, so ads show until the preference has been written as true.
        return !PrefUtils.getBoolean(context, "is_ads_removed", false);
    }

    /** A company's code file, assets ID/FILENAME: element i is {"i": {codes of remote i}}. */
    public static JSONArray loadRemoteJson(Context context, String fileName, String id) throws IOException, JSONException {
        // The path joins id and file name; for example, id 'ac' with 'Brand.txt' opens asset
        // ac/Brand.txt. A missing asset throws IOException, and text that is not a JSON array
        // throws JSONException. Try-with-resources closes the stream in both cases.
        try (InputStream in = context.getAssets().open(id + "/" + fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1, so the whole file is in memory before it
            // is decoded.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /**
     * A learned Pronto code "0000 FREQ ONCE REPEAT pairs..." (hex words) as "carrierHz,n,n,...": the
     * carrier is 1000000 / (FREQ * 0.241246) Hz, followed by the once and the repeat sequence in
     * carrier cycles. A malformed code throws (NumberFormatException, ArrayIndexOutOfBoundsException).
     */
    public static String convertProntoHex(String pronto) {
        // Trimming and splitting on runs of whitespace tolerates extra spaces or line breaks
        // between words.
        String[] words = pronto.trim().split("\\s+");
        // Example: the FREQ word 006D is 109, and 109 * 0.241246 = 26.2958. Then 1000000 / 26.2958
        // = 38028.9, which rounds to 38029 Hz.
        int frequency = (int) Math.round(1000000 / (Integer.parseInt(words[1], 16) * 0.241246));
        // Each count is in burst pairs, so the number of duration words is twice their sum. For
        // example, ONCE 0002 and REPEAT 0001 give 6 words, read from index 4 to 9.
        int count = 2 * (Integer.parseInt(words[2], 16) + Integer.parseInt(words[3], 16));
        StringBuilder result = new StringBuilder().append(frequency);
        // Each word is appended as a decimal value, so 0010 becomes 16. Words past 4 + count are
        // ignored.
        for (int i = 4; i < 4 + count; i++) {
            result.append(',').append(Integer.parseInt(words[i], 16));
        }
        return result.toString();
    }
}
