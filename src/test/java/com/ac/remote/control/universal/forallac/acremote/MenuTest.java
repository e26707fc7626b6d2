/*
 * Checks the start menu, the remote types list and the saved "my remotes" list, each run under
 * Robolectric from a fresh activity. Static app state (the promo list in SplashHomeActivity.allAds
 * and the AppUtils.saveRemoteOpened flag) is reset before every test, so no test depends on the
 * one before it. Storage permission is granted or withheld through the shadow application, and the
 * tests assert on the next started activity, on the recorded permission request and on the
 * database and files the screens read. Helpers here (addPromos, grantStorage, saveRemote) are also
 * called from other tests.
 */
package com.ac.remote.control.universal.forallac.acremote;

import static com.ac.remote.control.universal.forallac.acremote.HomeTest.idle;
import static com.ac.remote.control.universal.forallac.acremote.HomeTest.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.remote.control.universal.forallac.acremote.activity.MainActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.MainMenuActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.RemoteACActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SaveRemoteActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SelectCompanyActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SplashHomeActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.Splash_screen;
import com.ac.remote.control.universal.forallac.acremote.model.AdsModel;
import com.ac.remote.control.universal.forallac.acremote.model.RemoteModel;
import com.ac.remote.control.universal.forallac.acremote.utils.AppUtils;
import com.ac.remote.control.universal.forallac.acremote.utils.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/** Main menu, remote types list and "my remotes". */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Before
    public void setUp() {
        // Static fields are shared across tests, so the promo list and the flag are put back to
        // known values here rather than being left as an earlier test set them.
        addPromos();
        AppUtils.saveRemoteOpened = false;
    }

    /** Three promos, as the database would give them. */
    static void addPromos() {
        // Cleared first so repeated calls, including calls from other test classes, always leave
        // exactly three promos rather than adding to them.
        SplashHomeActivity.allAds.clear();
        for (int i = 0; i < 3; i++) {
            AdsModel ad = new AdsModel();
            ad.name = "Promo " + i;
            // The image points at a drawable packaged with the app, so the promo image can load
            // without any network access.
            ad.imgurl = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/drawable/ic_ac";
            ad.playurl = "https://play.google.com/store/apps/details?id=com.example.promo" + i;
            SplashHomeActivity.allAds.add(ad);
        }
    }

    static void grantStorage() {
        // Granting on the shadow application makes the screens' later permission checks report the
        // permission as held; tests that never call this run with storage denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private MainMenuActivity menu() {
        // setup() takes the activity through create, start and resume before the test touches its
        // views.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        idle(100);
        return menu;
    }

    @Test
    public void menuShowsPromoZeroAndNoNativeAdAndJoinsTheNativeStrings() {
        MainMenuActivity menu = menu();
        // The menu shows the promo at index 0; the types list and the AC remote show index 1 and
        // index 2, which is why three promos are added.
        assertEquals("Promo 0", ((TextView) menu.findViewById(R.id.tv_appname)).getText().toString());
        // The native ad placeholder stays empty, so every visible ad slot in these tests is filled
        // by a promo.
        assertEquals(0, ((FrameLayout) menu.findViewById(R.id.fl_adplaceholder)).getChildCount());
        // The literal must match how the menu joins its parts into Splash_screen.lastMessage; a
        // change to the separators or to the number of parts changes it.
        assertEquals("///", Splash_screen.lastMessage);
    }

    @Test
    public void startAsksForStorageWhenNeitherPermissionIsHeld() {
        MainMenuActivity menu = menu();
        menu.findViewById(R.id.splash_start).performClick();
        // Robolectric records a runtime permission request as a started activity with this action,
        // which is how the test tells that a request was made.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        // Request code 1 is the code that the results in later tests are fed back with.
        assertEquals(1, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(menu).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void startWithPermissionShowsAPromoWhoseCancelOpensTheTypesList() {
        grantStorage();
        MainMenuActivity menu = menu();
        // The flag is set beforehand so the assertion at the end proves that going through the
        // start button clears it.
        AppUtils.saveRemoteOpened = true;
        menu.findViewById(R.id.splash_start).performClick();
        // With storage held and promos present, the start button shows a promo dialog first; the
        // types list opens only after that dialog is cancelled.
        HomeTest.promoDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(menu));
        assertFalse(AppUtils.saveRemoteOpened);
    }

    @Test
    public void startWithoutPromosOpensTheTypesListDirectly() {
        grantStorage();
        // Cleared after setUp has added the promos, so the start button finds no promo to show and
        // goes straight on.
        SplashHomeActivity.allAds.clear();
        MainMenuActivity menu = menu();
        menu.findViewById(R.id.splash_start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(menu));
    }

    @Test
    public void permissionResultOpensTheTypesListOrAsksAgain() {
        MainMenuActivity menu = menu();
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A granted result with code 1 leads straight to the types list.
        menu.onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), nextStarted(menu));
        // The shadow package manager decides what shouldShowRequestPermissionRationale returns;
        // true means the user can still be asked, so a denial prompts a second request.
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(write[0], true);
        menu.onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        assertArrayEquals(write, shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        // Denied with "don't ask again": asking once more would be denied at once, without end.
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(write[0], false);
        menu.onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_DENIED});
        // Null here proves that no new request was made and no screen was opened.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void myRemotesNeedsThePermissionThenOpensTheSavedList() {
        MainMenuActivity menu = menu();
        // splash_rate is the "my remotes" button; without storage it requests the permission and
        // leaves the flag unset.
        menu.findViewById(R.id.splash_rate).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        assertFalse(AppUtils.saveRemoteOpened);

        grantStorage();
        // The result is sent back with whatever request code the button used, so the test does not
        // depend on that code being 1.
        menu.onRequestPermissionsResult(shadowOf(menu).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SaveRemoteActivity.class.getName(), nextStarted(menu));
        // Cleared before the second press so the assertTrue below shows that this press, made with
        // the permission already held, sets the flag itself.
        AppUtils.saveRemoteOpened = false;
        menu.findViewById(R.id.splash_rate).performClick();
        assertEquals(SaveRemoteActivity.class.getName(), nextStarted(menu));
        assertTrue(AppUtils.saveRemoteOpened);
    }

    @Test
    public void shareAndMoreOpenTheStore() {
        MainMenuActivity menu = menu();
        menu.findViewById(R.id.splash_free).performClick();
        // splash_free shares the app, wrapping the share intent in a chooser; the inner intent's
        // text carries the store link for this package.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + menu.getPackageName()));

        menu.findViewById(R.id.splash_more).performClick();
        assertEquals("market://details?id=" + menu.getPackageName(), shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void backEndsTheMenuWhenNoAdIsAvailable() {
        MainMenuActivity menu = menu();
        // No interstitial is available in the test environment, so back ends the menu at once.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    private MainActivity types() {
        // visible() attaches the window so the RecyclerView lays out its rows; later tests read
        // rows through getChildAt, which returns nothing before layout.
        MainActivity types = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle(100);
        return types;
    }

    @Test
    public void firstRunSeedsTheTypesListAndShowsPromoOne() {
        MainActivity types = types();
        // Nothing is stored under remoteListKey before this test, so the single entry read here
        // can only have come from the types list seeding it on first run.
        ArrayList<RemoteModel> saved = new DatabaseHelper(types).getRemotes(AppUtils.remoteListKey);
        assertEquals(1, saved.size());
        assertEquals("AC Remote Control", saved.get(0).getTitle());
        assertEquals("ac", saved.get(0).getType());
        // The entry is marked unavailable because no downloaded zip for it exists yet.
        assertFalse(saved.get(0).isAvailable());
        assertEquals(1, ((RecyclerView) types.findViewById(R.id.remote_list)).getAdapter().getItemCount());
        assertEquals("Promo 1", ((TextView) types.findViewById(R.id.tv_appname)).getText().toString());
    }

    @Test
    public void laterRunsReadTheListBackAndRecomputeAvailability() throws Exception {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        RemoteModel ac = new RemoteModel();
        ac.setTitle("Saved AC");
        ac.setType("ac");
        ac.setImageName("ac");
        ArrayList<RemoteModel> list = new ArrayList<>();
        list.add(ac);
        // A saved list already exists, so the types list reads it back instead of seeding a
        // default entry.
        database.saveRemotes(AppUtils.remoteListKey, list);
        File zip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Remotes/ac.zip");
        zip.getParentFile().mkdirs();
        // An empty file is enough: availability is judged by ac.zip existing under Remotes in the
        // external files dir, not by its contents.
        new FileWriter(zip).close();

        MainActivity types = types();
        RecyclerView list2 = types.findViewById(R.id.remote_list);
        assertEquals("Saved AC", ((TextView) list2.getChildAt(0).findViewById(R.id.tv_remote_title)).getText().toString());
        // Reading the database again shows that the recomputed availability was written back, not
        // only shown on screen.
        assertTrue(database.getRemotes(AppUtils.remoteListKey).get(0).isAvailable());
    }

    @Test
    public void tapOpensTheCompanyList() {
        MainActivity types = types();
        ((RecyclerView) types.findViewById(R.id.remote_list)).getChildAt(0).performClick();
        Intent company = shadowOf(types).getNextStartedActivity();
        assertEquals(SelectCompanyActivity.class.getName(), company.getComponent().getClassName());
        // The row's type and image name are passed on as the "id" and "imagename" extras, which
        // the company list needs.
        assertEquals("ac", company.getStringExtra("id"));
        assertEquals("ac", company.getStringExtra("imagename"));
        // The types list closes itself as it opens the company list, so back from the company list
        // has to start it again.
        assertTrue(types.isFinishing());
    }

    @Test
    public void shareIconOpensTheChooserAndBackFinishes() {
        MainActivity types = types();
        // ivRemoveAds is used here as the share icon and opens a chooser; id_back closes the list.
        types.findViewById(R.id.ivRemoveAds).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(types).getNextStartedActivity().getAction());
        types.findViewById(R.id.id_back).performClick();
        assertTrue(types.isFinishing());
    }

    @Test
    public void permissionDeniedForGoodShowsTheSettingsDialog() {
        MainActivity types = types();
        // The rationale flag is false by default, so a denial counts as permanent and a settings
        // dialog is shown instead of asking again.
        types.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    static File saveRemote(String name) throws Exception {
        // Files go into the directory SaveRemoteActivity reads, so the list screen finds them
        // without any other setup.
        File folder = SaveRemoteActivity.getSavedRemotesDir(RuntimeEnvironment.getApplication());
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileWriter out = new FileWriter(file)) {
            // The content maps one button name to a comma-separated code, as the saved-list screen
            // expects to read.
            out.write("{\"Power Off\":\"38000,342,171,21\"}");
        }
        return file;
    }

    @Test
    public void myRemotesSaysWhenItIsEmpty() {
        SaveRemoteActivity saved = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        // With no saved files, the nodata view is shown and add_remote leads back to the types
        // list.
        assertEquals(android.view.View.VISIBLE, saved.findViewById(R.id.nodata).getVisibility());
        saved.findViewById(R.id.add_remote).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(saved));
    }

    @Test
    public void myRemotesListsTheSavedRemotesAndOpensThem() throws Exception {
        // Saved file names hold company, device name and source file joined by '@', the last part
        // ending in an index after '_'.
        saveRemote("Daikin@Bedroom Daikin AC@Daikin_2.txt");
        SaveRemoteActivity saved = Robolectric.buildActivity(SaveRemoteActivity.class).setup().visible().get();
        ListView list = saved.findViewById(R.id.saved_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bedroom Daikin AC (Daikin)", list.getAdapter().getItem(0));
        assertEquals(android.view.View.GONE, saved.findViewById(R.id.nodata).getVisibility());

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(saved).getNextStartedActivity();
        assertEquals(RemoteACActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Bedroom Daikin AC", open.getStringExtra("name"));
        assertEquals("Daikin", open.getStringExtra("Company"));
        // The "_2" suffix is removed to give the source file "Daikin.txt", and the 2 becomes the
        // "index" extra; "id" is always "ac" for this screen.
        assertEquals("Daikin.txt", open.getStringExtra("filename"));
        assertEquals(2, open.getIntExtra("index", -1));
        assertEquals("ac", open.getStringExtra("id"));
    }
}
