/*
 * Tests MainActivity against one fake launchable app. setUp makes the package manager answer the
 * launcher query with a single entry for MAIL labelled Mail. The list then holds two headers and
 * one app row. Rows are read through the RecyclerView's view holders.
 */
package tiny.donttouch.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import tiny.donttouch.R;
import tiny.donttouch.TestSupport;
import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.app.MyAppInformation;
import tiny.donttouch.ui.app.AppAdapter;
import tiny.donttouch.sharedPref.SharedPreferencesImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String MAIL = "com.example.mail";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = MAIL;
        info.activityInfo.name = MAIL + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = MAIL;
        info.nonLocalizedLabel = "Mail";
        // Registered for the launcher intent; this entry is how the Mail row gets into the list.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void tapProtectsAnAppAndTapAgainFreesIt() {
        // Marks the intro as seen so MainActivity does not start IntroActivity.
        SharedPreferencesImpl.getInstance(app).setBoolean("intro_story", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.app_recycler_view);

        rowWithText(list, "Mail").performClick();
        // Runs the main looper so the manager's callback and the adapter change take effect before
        // the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppManagerImpl.getInstance(app).getSecurityPackageList().contains(MAIL));
        // After protecting, the list reads protected header, Mail, unprotected header.
        assertEquals("Mail", text(list, 1));
        assertEquals(app.getString(R.string.unprotected_header), text(list, 2));

        rowWithText(list, "Mail").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppManagerImpl.getInstance(app).getSecurityPackageList().contains(MAIL));
        // After freeing, Mail sits under the unprotected header at position 2.
        assertEquals(app.getString(R.string.unprotected_header), text(list, 1));
        assertEquals("Mail", text(list, 2));
    }

    @Test
    public void protectingAnAppChangesTheSavedSetAsAChange() {
        SharedPreferences preferences = app.getSharedPreferences("security_pref", Context.MODE_PRIVATE);
        // Seeds the stored set, then reset drops the cached singletons so the manager reads this
        // set when it is next created.
        preferences.edit().putStringSet("security_apps", new HashSet<>(Collections.singleton("com.example.old"))).commit();
        TestSupport.reset();
        List<String> changedKeys = new ArrayList<>();
        // Registered after the seed, so only the write made by addSecurity is recorded.
        preferences.registerOnSharedPreferenceChangeListener((sharedPreferences, key) -> changedKeys.add(key));

        AppManagerImpl.getInstance(app).addSecurity(new MyAppInformation(null, "Mail", MAIL, 0));
        // The key must be reported as changed, and the old package must survive next to MAIL.
        assertTrue(changedKeys.contains("security_apps"));
        assertEquals(new HashSet<>(Arrays.asList("com.example.old", MAIL)),
                preferences.getStringSet("security_apps", null));
    }

    @Test
    public void adapterWithoutAProtectedListShowsBothHeadersFirst() {
        List<MyAppInformation> apps = new ArrayList<>(Collections.singleton(new MyAppInformation(null, "Mail", MAIL, 0)));
        // A null protected list gives three items, two headers and one app, with both headers
        // ahead of the app.
        AppAdapter adapter = new AppAdapter(app, apps, null);
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.isHeader(1));
        assertFalse(adapter.isHeader(2));
    }

    @Test
    public void opensTheIntroOnFirstRunAndSettingsFromTheMenu() {
        // The intro flag is unset here, so creating the activity starts IntroActivity first.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(IntroActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static android.view.View rowWithText(RecyclerView list, String text) {
        // Scans positions in order and returns the first matching row, so with duplicate labels
        // the upper row wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(text(list, i))) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(RecyclerView list, int position) {
        // Assumes the row at that position is laid out; findViewHolderForAdapterPosition returns
        // null otherwise.
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView name = (TextView) row.findViewById(R.id.app_text_view);
        // Header rows have no app_text_view and are the TextView themselves.
        return (name != null ? name : (TextView) row).getText().toString();
    }
}
