/*
 * Walks the path from choosing an AC company, through the "let's start" screen, testing candidate
 * remotes and pairing one, to driving the saved AC remote screen. setUp resets the shared static
 * state (promo list, saveRemoteOpened flag and RemoteDataStore.adMode) and installs a fake
 * infrared service that records every transmit call in sent. Each screen is built from the extras
 * the one before it would pass ("id", "imagename", "name", "filename", "type", later "index"), and
 * the tests check the extras handed on to the next screen. A control is pressed either with a
 * click or with a single touch-down, depending on which one the screen listens to.
 */
package com.ac.remote.control.universal.forallac.acremote;

import static com.ac.remote.control.universal.forallac.acremote.HomeTest.idle;
import static com.ac.remote.control.universal.forallac.acremote.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ac.remote.control.universal.forallac.acremote.activity.AddTicketActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.LetsStartActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.MainActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.RemoteACActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.RemoteMatchActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.RemotePairedActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SaveRemoteActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SelectCompanyActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SplashHomeActivity;
import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Company list, "let's start", remote match, pairing and the AC remote screen. */
@RunWith(RobolectricTestRunner.class)
public class RemoteFlowTest {
    /** What the infrared emitter was given: carrier first, then the pattern in microseconds. */
    private final List<int[]> sent = new ArrayList<>();

    /**
     * Static fields outlive each test, so they are set to known values here; clearing allAds means
     * promos show only in tests that add them through MenuTest.addPromos.
     */
    @Before
    public void setUp() {
        SplashHomeActivity.allAds.clear();
        AppUtils.saveRemoteOpened = false;
        // Mode "0" is the default path for these tests; one test switches to "1" to reach the
        // promo path of the let's start button.
        RemoteDataStore.adMode = "0";
        sent.clear();
        // Registering a binder for the consumer IR service makes the activities' IR manager talk
        // to this object, so sent signals are captured rather than lost.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class,
                new IConsumerIrService.Default() {
                    @Override
                    public boolean hasIrEmitter() {
                        // Reporting an emitter makes the screens go ahead with transmitting
                        // instead of treating the device as having none.
                        return true;
                    }

                    @Override
                    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
                        // Each frame is the pattern with the carrier put in front, so a pattern of
                        // length n gives a frame of length n + 1 and frame[1] is the first
                        // duration; for example carrier 38000 with {9000, 4500} is recorded as
                        // {38000, 9000, 4500}.
                        int[] frame = new int[pattern.length + 1];
                        frame[0] = carrierFrequency;
                        System.arraycopy(pattern, 0, frame, 1, pattern.length);
                        sent.add(frame);
                    }
                });
    }

    static Intent extras(Class<? extends Activity> screen, String company) {
        // The filename extra is always the company name plus ".txt", which is how the data file
        // for that company is found.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "ac").putExtra("imagename", "ac")
                .putExtra("name", company).putExtra("filename", company + ".txt").putExtra("type", "AC");
    }

    static void touch(View view) {
        // Only a down event is sent with no up; the asserts after each call show the screens act
        // on the down alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Company list

    private SelectCompanyActivity companies() {
        // The company list only needs the type and image name; visible() lets its RecyclerView lay
        // out rows for getChildAt.
        SelectCompanyActivity companies = Robolectric.buildActivity(SelectCompanyActivity.class,
                new Intent().putExtra("id", "ac").putExtra("imagename", "ac")).setup().visible().get();
        idle(100);
        return companies;
    }

    @Test
    public void companyListIsSortedAndATapOpensLetsStart() {
        SelectCompanyActivity companies = companies();
        RecyclerView list = companies.findViewById(R.id.remote_list);
        // Every name in acCompanyNames is listed; sorting puts "Carrier" first and "Voltas" at
        // position 3.
        assertEquals(AppUtils.acCompanyNames.length, list.getAdapter().getItemCount());
        assertEquals("Carrier", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Voltas", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals("Select AC", text(companies, R.id.id_header));

        list.getChildAt(1).performClick();
        Intent start = shadowOf(companies).getNextStartedActivity();
        assertEquals(LetsStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("ac", start.getStringExtra("id"));
        assertEquals("ac", start.getStringExtra("imagename"));
        // A tapped company is passed on as both the name and the data file name.
        assertEquals("Daikin", start.getStringExtra("name"));
        assertEquals("Daikin.txt", start.getStringExtra("filename"));
    }

    @Test
    public void searchFiltersDropsBlockedCharactersAndIsCapped() {
        SelectCompanyActivity companies = companies();
        EditText search = companies.findViewById(R.id.ed_search);
        RecyclerView list = companies.findViewById(R.id.remote_list);
        // Changing the text filters the list straight away, with no search button needed.
        search.setText("TAS");
        assertEquals(1, list.getAdapter().getItemCount());
        // '@' is blocked by the field's input filter, so appending it leaves the text unchanged.
        search.getText().append("@");
        assertEquals("TAS", search.getText().toString());

        search.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        // When no company matches, the nodata view is shown in place of the list.
        assertEquals(View.VISIBLE, companies.findViewById(R.id.nodata).getVisibility());

        // id_cross clears the query, which brings back all four companies and hides nodata again.
        companies.findViewById(R.id.id_cross).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, companies.findViewById(R.id.nodata).getVisibility());

        search.setText("abcdefghijklmnopqrstuvwxyz");
        // The field keeps only the first 20 of the 26 letters typed.
        assertEquals(20, search.getText().length());
    }

    @Test
    public void companyListBackReturnsToTheTypesList() {
        SelectCompanyActivity companies = companies();
        companies.onBackPressed();
        // Back starts the types list explicitly, since that screen finished when it opened this
        // one.
        assertEquals(MainActivity.class.getName(), nextStarted(companies));
        assertTrue(companies.isFinishing());
    }

    // Let's start

    private LetsStartActivity letsStart() {
        LetsStartActivity start = Robolectric.buildActivity(LetsStartActivity.class, extras(LetsStartActivity.class, "Daikin")).setup().get();
        idle(100);
        return start;
    }

    private static void assertOpensMatch(Intent match) {
        assertEquals(RemoteMatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("Daikin", match.getStringExtra("name"));
        assertEquals("Daikin.txt", match.getStringExtra("filename"));
        assertEquals("AC", match.getStringExtra("type"));
        assertEquals("ac", match.getStringExtra("id"));
    }

    @Test
    public void letsStartCountsTheCompanysRemotes() {
        LetsStartActivity start = letsStart();
        // The count of 3 comes from the remotes in the Daikin data file; the header joins the
        // company name and "AC".
        assertEquals("3 Remote found for Daikin AC", text(start, R.id.id_text1));
        assertEquals("Daikin AC", text(start, R.id.id_header));
    }

    @Test
    public void letsStartWithoutPurchaseStartsBillingAndStays() {
        LetsStartActivity start = letsStart();
        start.findViewById(R.id.id_letsStart).performClick();
        // Without a recorded purchase the button starts billing, so no activity is opened and the
        // screen stays open.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void aRecordedPurchaseOpensTheMatchScreen() {
        LetsStartActivity start = letsStart();
        // Reporting a purchase of the ads product key opens the match screen at once; the button
        // press afterwards shows that the purchase is also remembered.
        start.onProductPurchased(start.getString(R.string.ads_product_key), null);
        assertOpensMatch(shadowOf(start).getNextStartedActivity());

        start.findViewById(R.id.id_letsStart).performClick();
        assertOpensMatch(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void anotherAdModeShowsThePromoWhoseCancelOpensTheMatchScreen() {
        // Promos are added before the screen is built, while the ad mode is changed afterwards,
        // because the mode is only read when the button is pressed.
        MenuTest.addPromos();
        LetsStartActivity start = letsStart();
        RemoteDataStore.adMode = "1";
        start.findViewById(R.id.id_letsStart).performClick();
        HomeTest.promoDialog().findViewById(R.id.btn_cancel).performClick();
        assertOpensMatch(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void letsStartBackShowsTheExitPromoThenFinishes() {
        MenuTest.addPromos();
        LetsStartActivity start = letsStart();
        // Back first shows an exit promo; the screen finishes only once that promo is cancelled.
        start.onBackPressed();
        assertFalse(start.isFinishing());
        HomeTest.promoDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(start.isFinishing());
    }

    // Remote match

    private RemoteMatchActivity match(String company) {
        return Robolectric.buildActivity(RemoteMatchActivity.class, extras(RemoteMatchActivity.class, company)).setup().get();
    }

    @Test
    public void testButtonSendsThePowerOffCodeAndYesOpensPairing() {
        RemoteMatchActivity match = match("Daikin");
        // The label shows the one-based position of the remote under test and the number of
        // remotes the company has.
        assertEquals("Test AC Remote (01/03)", text(match, R.id.testbutton));
        touch(match.findViewById(R.id.id_test_power));

        assertEquals(1, sent.size());
        // Remote 1's power-off code is Pronto hex: its carrier word 0x6D gives 38029 Hz, and the
        // first burst of 0x156 cycles (342) becomes round(342 * 1000000 / 38029) = 8993
        // microseconds.
        assertEquals(38029, sent.get(0)[0]);
        assertEquals(Math.round(0x156 * 1000000.0 / 38029), sent.get(0)[1]);
        // Once a code is sent, a dialog asks whether that remote worked.
        assertEquals(View.VISIBLE, match.findViewById(R.id.layout_dailog).getVisibility());
        assertEquals("Daikin Remote 01 is working for your AC ?", text(match, R.id.txt_dialog));

        match.findViewById(R.id.layout_dailog_yes).performClick();
        Intent paired = shadowOf(match).getNextStartedActivity();
        assertEquals(RemotePairedActivity.class.getName(), paired.getComponent().getClassName());
        // "Yes" hands the match's zero-based index to pairing, so the remote labelled 01 is passed
        // on as 0.
        assertEquals(0, paired.getIntExtra("index", -1));
        assertEquals("AC", paired.getStringExtra("type"));
        assertEquals(View.GONE, match.findViewById(R.id.layout_dailog).getVisibility());
    }

    @Test
    public void noMovesOnAndWrapsAfterTheLastRemote() {
        RemoteMatchActivity match = match("Daikin");
        View power = match.findViewById(R.id.id_test_power);
        touch(power);
        // "No" moves to the next remote without sending anything; only the touches on power send.
        match.findViewById(R.id.layout_dailog_no).performClick();
        assertEquals("Test AC Remote (02/03)", text(match, R.id.testbutton));
        touch(power);
        match.findViewById(R.id.layout_dailog_no).performClick();
        assertEquals("Test AC Remote (03/03)", text(match, R.id.testbutton));
        touch(power);
        // the third remote's code is cycles text, sent as it is
        assertEquals(38000, sent.get(2)[0]);
        // The third remote's code is already carrier plus cycles, so 342 cycles at 38000 Hz become
        // 342 * 1000000 / 38000 = 9000 microseconds.
        assertEquals(Math.round(342 * 1000000.0 / 38000), sent.get(2)[1]);
        match.findViewById(R.id.layout_dailog_no).performClick();
        // A "no" on the last remote shows a toast and goes back to remote 01 instead of running
        // past the end.
        assertEquals("Set device proper to sensor", ShadowToast.getTextOfLatestToast());
        assertEquals("Test AC Remote (01/03)", text(match, R.id.testbutton));
        assertEquals(3, sent.size());
    }

    @Test
    public void arrowsStepAndGreyOutAtTheEnds() {
        RemoteMatchActivity match = match("Daikin");
        View left = match.findViewById(R.id.id_leftArrow);
        View right = match.findViewById(R.id.id_rightArrow);
        assertFalse(left.isClickable());
        // At the first remote the left arrow is both unclickable and dimmed to half alpha; the
        // right arrow behaves the same at the last.
        assertEquals(0.5f, left.getAlpha(), 0);
        right.performClick();
        right.performClick();
        assertEquals("Test AC Remote (03/03)", text(match, R.id.testbutton));
        assertFalse(right.isClickable());
        assertEquals(0.5f, right.getAlpha(), 0);
        assertTrue(left.isClickable());
        left.performClick();
        assertEquals("Test AC Remote (02/03)", text(match, R.id.testbutton));
        assertTrue(right.isClickable());
    }

    @Test
    public void rawPulsesGoAtTheFixedCarrierAndMalformedCodesSendNothing() throws Exception {
        RemoteMatchActivity match = match("Hitachi");
        touch(match.findViewById(R.id.id_test_power));
        // The test reads the expected pulses from the same data file and entry the screen uses, so
        // it does not hard-code Hitachi's timings.
        String raw = AppUtils.loadRemoteJson(match, "Hitachi.txt", "ac").getJSONObject(0).getJSONObject("0").getString("Power Off");
        String[] pulses = raw.replace(" ", "").split(",");
        // Hitachi's code is a list of raw durations, sent at a fixed 40000 Hz carrier with every
        // value passed through unchanged.
        assertEquals(40000, sent.get(0)[0]);
        assertEquals(pulses.length + 1, sent.get(0).length);
        // Frame index 2 holds pulse 1, because index 0 of a recorded frame is the carrier.
        assertEquals(Integer.parseInt(pulses[1]), sent.get(0)[2]);

        // A code with a part that is not a number, or Pronto text given to the cycles sender,
        // sends nothing, so the count stays at the single frame sent above.
        match.sendCycles("38000,342,x");
        match.sendCycles("0000 006D 0002 0000 0156");
        match.sendPulses("9000,y");
        assertEquals(1, sent.size());
    }

    @Test
    public void prontoCodesConvertToCarrierAndCycles() {
        // By the Pronto format the carrier is 1000000 / (0x6D * 0.241246) = 38029, words 3 and 4
        // count the burst pairs, and the rest are hex cycle counts: 0x156, 0xAB, 0x15 and 0x40 are
        // 342, 171, 21 and 64.
        assertEquals("38029,342,171,21,64", AppUtils.convertProntoHex("0000 006D 0002 0000 0156 00AB 0015 0040"));
        // Carrier word 0x67 gives 1000000 / (103 * 0.241246) = 40244; one pair in each of the two
        // sequences means both pairs are output, as 1,2,3,4.
        assertEquals("40244,1,2,3,4", AppUtils.convertProntoHex("0000 0067 0001 0001 0001 0002 0003 0004"));
    }

    // Pairing

    private RemotePairedActivity paired(int index) {
        return Robolectric.buildActivity(RemotePairedActivity.class,
                extras(RemotePairedActivity.class, "Daikin").putExtra("index", index)).setup().get();
    }

    @Test
    public void pairingNamesTheDeviceFromPresetsAndFilters() {
        RemotePairedActivity paired = paired(1);
        EditText name = paired.findViewById(R.id.ed_device_name);
        // The default name is the company followed by "AC"; picking a room puts the room name in
        // front.
        assertEquals("Daikin AC", name.getText().toString());
        paired.select_view(paired.findViewById(R.id.ll_bedroom));
        assertEquals("Bedroom Daikin AC", name.getText().toString());
        paired.findViewById(R.id.ll_Ofc).performClick();
        // Picking a second room replaces the first room's prefix rather than adding another one in
        // front.
        assertEquals("Office Daikin AC", name.getText().toString());

        // '@' and digits are both filtered out; '@' separates the fields of the saved file name,
        // so letting it in would break how that name is read back.
        name.getText().append("@");
        name.getText().append("7");
        assertEquals("Office Daikin AC", name.getText().toString());
        name.setText("abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz");
        // The device name field is capped at 40 characters.
        assertEquals(40, name.getText().length());

        SwitchCompat shortcut = paired.findViewById(R.id.shortcut);
        // Tapping the adshortcut row toggles the shortcut switch, so the switch changes even when
        // the tap is not on the switch itself.
        paired.findViewById(R.id.adshortcut).performClick();
        assertTrue(shortcut.isChecked());
        paired.findViewById(R.id.adshortcut).performClick();
        assertFalse(shortcut.isChecked());
    }

    @Test
    public void anEmptyNameIsNotSaved() {
        RemotePairedActivity paired = paired(1);
        ((EditText) paired.findViewById(R.id.ed_device_name)).setText("");
        paired.findViewById(R.id.pair_data).performClick();
        // An empty name is refused with a toast and nothing is written or opened.
        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paired).getNextStartedActivity());
    }

    private Intent save(RemotePairedActivity paired) {
        paired.findViewById(R.id.pair_data).performClick();
        // Saving completes asynchronously, so this polls up to 300 times, 50 ms each, until a
        // start is recorded; peek leaves the intent in place for the get below, and if none
        // arrives the result is null.
        for (int i = 0; i < 300 && shadowOf(paired).peekNextStartedActivity() == null; i++) {
            idle(50);
        }
        return shadowOf(paired).getNextStartedActivity();
    }

    @Test
    public void saveWritesTheRemoteAndOpensTheAcRemote() throws Exception {
        RemotePairedActivity paired = paired(1);
        paired.select_view(paired.findViewById(R.id.ll_bedroom));
        Intent remote = save(paired);
        assertEquals(RemoteACActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("Bedroom Daikin AC", remote.getStringExtra("name"));
        assertEquals("Daikin", remote.getStringExtra("Company"));
        assertEquals(1, remote.getIntExtra("index", -1));
        assertTrue(paired.isFinishing());

        File file = new File(SaveRemoteActivity.getSavedRemotesDir(paired), "Daikin@Bedroom Daikin AC@Daikin_1.txt");
        assertEquals(remote.getStringExtra("file"), file.getName());
        // For index 1 the code is read from array element 1 under key "1", and the saved file must
        // contain it.
        String code = AppUtils.loadRemoteJson(paired, "Daikin.txt", "ac").getJSONObject(1).getJSONObject("1").getString("Power Off");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(code));
    }

    @Test
    public void aPairingStartedFromMyRemotesClosesTheScreensBetween() {
        Activity types = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity companies = companies();
        Activity start = letsStart();
        Activity match = match("Daikin");
        // With the flag set, saving from pairing also closes every earlier screen in the chain, so
        // back from the new remote does not pass through them.
        AppUtils.saveRemoteOpened = true;
        save(paired(0));
        assertTrue(types.isFinishing());
        assertTrue(companies.isFinishing());
        assertTrue(start.isFinishing());
        assertTrue(match.isFinishing());
        // Cleared here as well as in setUp so the flag does not carry over into a later test.
        AppUtils.saveRemoteOpened = false;
    }

    // AC remote

    private RemoteACActivity acRemote() {
        return Robolectric.buildActivity(RemoteACActivity.class, new Intent().putExtra("name", "Bedroom Daikin AC")
                .putExtra("Company", "Daikin").putExtra("filename", "Daikin.txt").putExtra("index", 1)).setup().get();
    }

    @Test
    public void powerTurnsTheDisplayOnAndOffWithAVibrationPerPress() {
        MenuTest.addPromos();
        RemoteACActivity remote = acRemote();
        assertEquals("Bedroom Daikin AC", text(remote, R.id.id_header));
        // The AC remote shows the promo at index 2 and starts in the "Off" state.
        assertEquals("Promo 2", text(remote, R.id.tv_appname));
        assertEquals("Off", text(remote, R.id.id_tempture));

        // While off, the mode key still vibrates but leaves the mode view hidden.
        touch(remote.findViewById(R.id.id_mode));
        assertTrue(shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(View.GONE, remote.findViewById(R.id.id_mode_view).getVisibility());

        touch(remote.findViewById(R.id.id_power));
        // Power on shows the starting state of 26, Cool and Fan Medium, and makes layout_off
        // visible.
        assertEquals("26", text(remote, R.id.id_tempture));
        assertEquals("Cool", text(remote, R.id.id_mode_view));
        assertEquals("Fan Medium", text(remote, R.id.id_speed_view));
        assertEquals(View.VISIBLE, remote.findViewById(R.id.layout_off).getVisibility());
        touch(remote.findViewById(R.id.id_power));
        assertEquals("Off", text(remote, R.id.id_tempture));
        assertEquals(View.GONE, remote.findViewById(R.id.layout_off).getVisibility());

        // A log entry under the FirebaseAnalytics tag shows that an event was logged with this
        // name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("ACRemote_AC_Remote_Data"));
    }

    @Test
    public void temperatureStaysWithin18And30() {
        RemoteACActivity remote = acRemote();
        touch(remote.findViewById(R.id.id_power));
        for (int i = 0; i < 10; i++) {
            // Ten presses from 26 stop at 18; the last two are ignored because of the lower limit.
            touch(remote.findViewById(R.id.id_tempture_down));
        }
        assertEquals("18", text(remote, R.id.id_tempture));
        touch(remote.findViewById(R.id.id_tempture_up));
        assertEquals("19", text(remote, R.id.id_tempture));
        // Fifteen presses from 19 stop at 30 for the same reason at the upper limit.
        for (int i = 0; i < 15; i++) {
            touch(remote.findViewById(R.id.id_tempture_up));
        }
        assertEquals("30", text(remote, R.id.id_tempture));
        touch(remote.findViewById(R.id.id_tempture_down));
        assertEquals("29", text(remote, R.id.id_tempture));
        // Power off and on shows 26 again, and the next step starts from 26.
        touch(remote.findViewById(R.id.id_power));
        touch(remote.findViewById(R.id.id_power));
        // Turning power off and back on resets the temperature to 26, and the next step counts
        // from 26, not from the 29 shown before.
        assertEquals("26", text(remote, R.id.id_tempture));
        touch(remote.findViewById(R.id.id_tempture_up));
        assertEquals("27", text(remote, R.id.id_tempture));
    }

    @Test
    public void modeFanAndSwingCycle() {
        RemoteACActivity remote = acRemote();
        touch(remote.findViewById(R.id.id_power));
        // Mode runs Cool, Dry, Fan, Heat, Auto and then back to Cool.
        String[] modes = {"Dry", "Fan", "Heat", "Auto", "Cool"};
        for (String mode : modes) {
            touch(remote.findViewById(R.id.id_mode));
            assertEquals(mode, text(remote, R.id.id_mode_view));
        }
        // The first fan press after power-on shows Fan Low rather than the step after the Medium
        // on screen, then cycles Medium, High, Auto and back to Low.
        String[] fans = {"Fan Low", "Fan Medium", "Fan High", "Fan Auto", "Fan Low"};
        for (String fan : fans) {
            touch(remote.findViewById(R.id.id_speed));
            assertEquals(fan, text(remote, R.id.id_speed_view));
        }
        // The swing view is hidden until the first swing press, which shows OFF; the next press
        // shows ON.
        assertEquals(View.GONE, remote.findViewById(R.id.id_swing_view).getVisibility());
        touch(remote.findViewById(R.id.id_swing));
        assertEquals(View.VISIBLE, remote.findViewById(R.id.id_swing_view).getVisibility());
        assertEquals("Swing OFF", text(remote, R.id.id_swing_view));
        touch(remote.findViewById(R.id.id_swing));
        assertEquals("Swing ON", text(remote, R.id.id_swing_view));
    }

    @Test
    public void notWorkingAndMoreOpenTheTicketScreen() {
        RemoteACActivity remote = acRemote();
        // Both the "not working" link and the more button open the ticket screen.
        remote.findViewById(R.id.txt_notworking).performClick();
        assertEquals(AddTicketActivity.class.getName(), nextStarted(remote));
        remote.findViewById(R.id.id_more).performClick();
        assertEquals(AddTicketActivity.class.getName(), nextStarted(remote));
    }
}
