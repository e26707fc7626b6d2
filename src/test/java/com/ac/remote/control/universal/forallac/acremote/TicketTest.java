/*
 * Tests AddTicketActivity and the AppUtils environment guard under Robolectric, where
 * FirebaseAnalytics writes each event to the log and ads never fill. Each test builds its own
 * activity through ticket() and reads the result from views, dialogs, toasts, logs and recorded
 * intents. Static fields such as SplashHomeActivity.allAds and Splash_screen.lastMessage can
 * outlive a test, so the tests that use them reset them. Only the last test installs
 * AttachedDebugger.
 */
package com.ac.remote.control.universal.forallac.acremote;

import static com.ac.remote.control.universal.forallac.acremote.RemoteFlowTest.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Debug;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ac.remote.control.universal.forallac.acremote.activity.AddTicketActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.LetsStartActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.MainActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.RemoteACActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.RemoteMatchActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.RemotePairedActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SelectCompanyActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SplashHomeActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.Splash_screen;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.ac.remote.control.universal.forallac.acremote.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The support ticket screen and the environment guard. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {
    /** A debugger is attached. */
    @Implements(Debug.class)
    public static class AttachedDebugger {
        @Implementation
        protected static boolean isDebuggerConnected() {
            return true;
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible; each call makes a new
     * activity, so a later call sees preferences written before it.
     */
    private AddTicketActivity ticket() {
        return Robolectric.buildActivity(AddTicketActivity.class).setup().get();
    }

    @Test
    public void subjectChooserOffersTheNineSubjectsAndShowsTheChoice() {
        AddTicketActivity ticket = ticket();
        ticket.findViewById(R.id.id_subject).performClick();
        // Reads the dialog the subject click just showed; if no dialog was shown it is null and
        // the next line throws.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(9, chooser.getListView().getAdapter().getCount());
        // Index 2 is the third subject, so the field must show that entry's text and the click
        // must dismiss the dialog.
        shadowOf(chooser).clickOnItem(2);
        assertEquals("AC Remote", ((TextView) ticket.findViewById(R.id.id_subject)).getText().toString());
        assertFalse(chooser.isShowing());
    }

    @Test
    public void brandModelAndMobileFilterTheirInput() {
        AddTicketActivity ticket = ticket();
        // Appending through the Editable runs the field's input filters, so the symbol and the
        // space are dropped; setText is filtered too, and 30 characters are cut to 25.
        for (int id : new int[]{R.id.id_brand_name, R.id.id_model_name}) {
            EditText field = ticket.findViewById(id);
            field.getText().append("LG");
            field.getText().append("#");
            field.getText().append(" ");
            assertEquals("LG", field.getText().toString());
            field.setText("abcdefghijklmnopqrstuvwxyz0123");
            assertEquals(25, field.getText().length());
        }
        EditText mobile = ticket.findViewById(R.id.id_mobile);
        // Only digits pass: 9, x, 8 leave 98.
        mobile.getText().append("9");
        mobile.getText().append("x");
        mobile.getText().append("8");
        assertEquals("98", mobile.getText().toString());
    }

    @Test
    public void submitSaysSoAndCloses() {
        AddTicketActivity ticket = ticket();
        ((EditText) ticket.findViewById(R.id.id_brand_name)).setText("Daikin");
        ((EditText) ticket.findViewById(R.id.id_discription)).setText("No remote works");
        ((EditText) ticket.findViewById(R.id.id_mobile)).setText("9876543210");
        ticket.findViewById(R.id.submit_ticket).performClick();
        // Every event is logged under this tag and get(0) takes the first, so submit must be the
        // screen's first logged event; the whole line is the failure message.
        String sent = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(sent, sent.contains("Daikin") && sent.contains("No remote works") && sent.contains("9876543210"));
        assertEquals("Submit Ticket Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(ticket.isFinishing());
    }

    @Test
    public void billingIsBoundButAdsStayAndTheRemoveAdsIconShows() {
        AddTicketActivity ticket = ticket();
        // Takes the first service intent recorded during setup; the billing request is identified
        // by its action and package.
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.android.vending.billing.InAppBillingService.BIND", bind.getAction());
        assertEquals("com.android.vending", bind.getPackage());
        assertTrue(AppUtils.shouldShowAds(ticket));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.ivRemoveAds).getVisibility());

        // Sets the remove-ads flag, then builds a fresh activity to read it; INVISIBLE keeps the
        // icon's space, unlike GONE.
        PrefUtils.putBoolean(ticket, "is_ads_removed", true);
        assertEquals(View.INVISIBLE, ticket().findViewById(R.id.ivRemoveAds).getVisibility());
    }

    @Test
    public void giftFallsBackToThePromoDialog() {
        MenuTest.addPromos();
        // The ad loaders here always report no fill, so no interstitial is ever ready and the gift
        // click takes the promo path.
        AddTicketActivity ticket = ticket();
        ticket.findViewById(R.id.gift).performClick();
        assertTrue(HomeTest.promoDialog().isShowing());
        // Clears the entries added for this test; it runs only if the assertion passes.
        SplashHomeActivity.allAds.clear();
    }

    @Test
    public void theGuardAcceptsOnlyTheAppsOwnPackage() {
        assertTrue(AppUtils.isEnvironmentValid(RuntimeEnvironment.getApplication()));
        // Changes only the reported package name, so everything else matches the passing case.
        assertFalse(AppUtils.isEnvironmentValid(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.example.copy";
            }
        }));
        assertFalse(AppUtils.isEnvironmentFlagged());
    }

    @Test
    @Config(shadows = AttachedDebugger.class)
    public void withADebuggerEveryGuardedScreenRestartsAtTheSplash() {
        assertTrue(AppUtils.isEnvironmentFlagged());
        // Cleared so the check after the loop sees only what these screens write.
        Splash_screen.lastMessage = null;
        Class<?>[] guarded = {MainActivity.class, SelectCompanyActivity.class, LetsStartActivity.class,
                RemoteMatchActivity.class, RemotePairedActivity.class, RemoteACActivity.class, AddTicketActivity.class};
        for (Class<?> screen : guarded) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen,
                    extras((Class<? extends Activity>) screen, "Daikin")).create().get();
            Intent restart = shadowOf(activity).getNextStartedActivity();
            // The screen's name is the failure message, so a failure says which of the seven
            // missed the restart.
            assertEquals(screen.getName(), Splash_screen.class.getName(), restart.getComponent().getClassName());
            // Masks both flags so others may also be set; with only NEW_TASK set the masked value
            // lacks CLEAR_TASK and the check fails.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            assertTrue(activity.isFinishing());
        }
        assertEquals("///", Splash_screen.lastMessage);
    }
}
