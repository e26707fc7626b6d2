/*
 * Robolectric tests that drive the splash, the home screen and the exit screen through their real
 * layouts and check which activity each action starts. Most tests build the home screen with
 * home(), which idles long enough for the database read to fill the promo grid. The database
 * contents come from a file named by a system property, and restoreDatabase resets that property
 * after each test. Looper time is advanced by hand, so timers are checked at exact simulated
 * moments.
 */
package com.ac.remote.control.universal.forallac.acremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.remote.control.universal.forallac.acremote.activity.ExitActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.MainMenuActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SplashHomeActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.Splash_screen;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Splash, home screen (promo grid, start, rate and exit) and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Read once when the class loads, so it holds the configured sample path before any test
     * changes it.
     */
    private static final String SAMPLE = System.getProperty(FirebaseDatabase.FILE_PROPERTY);

    @After
    public void restoreDatabase() {
        // Undoes tests that point the property at a missing file, so later tests read the sample
        // again.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, SAMPLE);
    }

    /**
     * Advances the main looper in 50 ms steps and sleeps 10 ms of real time between them, so work
     * on other threads can post back before the next step. Integer division drops any remainder:
     * idle(200) runs 4 steps and idle(30) runs none.
     */
    static void idle(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The promo dialogs restart the download button's shake whenever it ends; Robolectric's
     * animation runner ends a restarted animation at once, so idling would never finish. The test
     * stops the loop before it idles.
     */
    static Dialog promoDialog() {
        Dialog promo = ShadowDialog.getLatestDialog();
        View download = promo.findViewById(R.id.btn_download);
        // The listener is detached before clearing, so ending the animation cannot start it again.
        download.getAnimation().setAnimationListener(null);
        download.clearAnimation();
        return promo;
    }

    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns only the class name, or null when nothing was started. Each call consumes one
        // recorded start.
        return next == null ? null : next.getComponent().getClassName();
    }

    private SplashHomeActivity home() {
        // Making the activity visible attaches its window, so that clicks and child views behave
        // as on a device.
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().visible().get();
        idle(200);
        return home;
    }

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        // Nothing may start by 2900 ms, and the home screen must have started by 3100 ms, which
        // brackets the three-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SplashHomeActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void comingBackDuringTheSplashGoesHomeAtOnce() {
        ActivityController<Splash_screen> controller = Robolectric.buildActivity(Splash_screen.class).setup();
        // Pausing and resuming before the timer fires must start the home screen without any
        // idling.
        controller.pause().resume();
        assertEquals(SplashHomeActivity.class.getName(), nextStarted(controller.get()));
    }

    @Test
    public void promoGridShowsTheDatabaseEntriesButThisApp() {
        SplashHomeActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loutad).getVisibility());
        RecyclerView grid = home.findViewById(R.id.list_ads_app);
        // The sample database is expected to yield three cells, and the loop checks that none of
        // them links to this app's own store page.
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertFalse(SplashHomeActivity.allAds.get(i).playurl.endsWith("id=" + home.getPackageName()));
        }
        assertEquals("Smart TV Remote", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_ads_name)).getText().toString());

        // Taps the second cell; the started intent must carry the link that allAds holds at index
        // 1.
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(SplashHomeActivity.allAds.get(1).playurl), open.getData());
    }

    @Test
    public void failedReadKeepsTheSpinner() {
        // A path to a missing file makes the read fail.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "/nonexistent/database.json");
        SplashHomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loutad).getVisibility());
    }

    @Test
    public void startOpensTheMainMenuWhenNoAdIsAvailable() {
        SplashHomeActivity home = home();
        // No interstitial loads in tests, so start goes straight to the main menu.
        home.findViewById(R.id.start).performClick();
        assertEquals(MainMenuActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void rateNowOpensTheStorePageOrElseTheWebPage() {
        SplashHomeActivity home = home();
        // Back on the home screen opens the rate dialog instead of leaving.
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_ratenow).performClick();
        // Without activity checking, the market link is recorded as started.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        // With checking on, only the registered web intent resolves. The market link therefore
        // fails to start, and the button falls back to the web address while the dialog stays
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.findViewById(R.id.btn_ratenow).performClick();
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(rate.isShowing());
    }

    @Test
    public void noClosesTheRateDialog() {
        SplashHomeActivity home = home();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_no).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void yesShowsOnePromoThenClosingItExits() {
        SplashHomeActivity home = home();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Yes must close the rate dialog and open exactly one promo dialog.
        rate.findViewById(R.id.btn_yes).performClick();
        assertFalse(rate.isShowing());

        Dialog promo = promoDialog();
        assertTrue(promo.isShowing());
        String name = ((TextView) promo.findViewById(R.id.tv_app_name)).getText().toString();
        String link = null;
        // The promo shown is picked from allAds, so its expected link is looked up by the name it
        // displays.
        for (int i = 0; i < SplashHomeActivity.allAds.size(); i++) {
            if (SplashHomeActivity.allAds.get(i).name.equals(name)) {
                link = SplashHomeActivity.allAds.get(i).playurl;
            }
        }
        // Polls up to 100 times with 100 ms of idling each, about 10 s of simulated time, until
        // the asynchronously loaded image frame shows.
        for (int i = 0; i < 100 && promo.findViewById(R.id.fl_ad_image).getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        assertEquals(View.VISIBLE, promo.findViewById(R.id.fl_ad_image).getVisibility());
        // Once the image is loaded, the spinner is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, promo.findViewById(R.id.progressBar).getVisibility());

        // The image and the download button must both open the same store link.
        promo.findViewById(R.id.iv_ad_image).performClick();
        assertEquals(link, shadowOf(home).getNextStartedActivity().getDataString());
        promo.findViewById(R.id.btn_download).performClick();
        assertEquals(link, shadowOf(home).getNextStartedActivity().getDataString());
        // Cancelling the promo closes it and only then starts the exit screen.
        promo.findViewById(R.id.btn_cancel).performClick();
        assertFalse(promo.isShowing());
        assertEquals(ExitActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void yesWithoutPromosExitsAtOnce() {
        SplashHomeActivity home = home();
        // With no promos left, yes must start the exit screen directly.
        SplashHomeActivity.allAds.clear();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(ExitActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void exitClosesTheTask() {
        // ExitActivity finishes inside onCreate, so the built activity is already finishing.
        assertTrue(Robolectric.buildActivity(ExitActivity.class).setup().get().isFinishing());
    }
}
