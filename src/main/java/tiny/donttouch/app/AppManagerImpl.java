/*
 * Keeps the protected-package set and every lock setting in one private SharedPreferences file,
 * and hands out a single shared instance of itself. Protected package names live in an in-memory
 * set loaded once at construction. addSecurity and removeSecurity change that set, write it back
 * with apply(), and then notify the matching listeners. The list queries ask the PackageManager
 * for launcher activities and filter them against the in-memory set. Each setting getter reads
 * preferences directly and falls back to a fixed default when the key was never written.
 */
package tiny.donttouch.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tiny.donttouch.ui.SettingActivity;
import tiny.donttouch.ui.widget.ScreenLockThemeSelector;

public class AppManagerImpl implements AppManager {
    private static final String SECURITY_PREF = "security_pref";
    private static final String SECURITY_APP = "security_apps";

    private static final String DEFAULT_PASSWORD = "0000";
    private static final int DEFAULT_WRONG_PASSWORD_TIMES = 3;
    private static final String DEFAULT_SCREEN_THEME = "transparent";
    private static final boolean DEFAULT_SCREEN_TO_LOCK = true;
    private static final boolean DEFAULT_LIMIT_TIME_DETECT = false;
    private static final int DEFAULT_LIMIT_TIME = 3;
    private static final boolean DEFAULT_UNLOCK_UNTIL_SCREEN_OFF = true;
    private static final boolean DEFAULT_UNLOCK_ONCE_FOR_ALL_APPS = false;


    private static final String APP_PASSWORD = "app_password";
    private static final String APP_WRONG_PASSWORD_TIME = "app_wrong_password_times";
    private static final String APP_SCREEN_THEME = "app_screen_theme";
    private static final String APP_SCREEN_TO_LOCK = "app_screen_to_lock";
    private static final String APP_UNLOCK_UNTIL_SCREEN_OFF = "app_unlock_until_screen_off";
    private static final String APP_UNLOCK_ONCE_FOR_ALL_APPS = "app_unlock_once_for_all_apps";
    private static final String APP_LIMIT_TIME_DETECT = "app_limit_time_detect";
    private static final String APP_LIMIT_TIME = "app_limit_time";

    /**
     * Created on the first getInstance call and reused after that, so the context passed then is
     * the one kept for the life of the process.
     */
    private static AppManager appManager;

    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may add or remove itself from
     * inside a callback without a ConcurrentModificationException.
     */
    private List<OnAddNewSecurityListener> newSecurityListeners = new CopyOnWriteArrayList<>();
    private List<OnDeleteSecurityListener> deleteSecurityListeners = new CopyOnWriteArrayList<>();

    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * The source of truth for protected packages after construction; preferences are only written
     * from it and are not read again.
     */
    private Set<String> securityApps;

    /**
     * The protected set is read from preferences only here, into a copy of its own, because the
     * set that preferences hands out must not be changed. Later reads use the in-memory set. The
     * empty HashSet is the fallback on first run.
     */
    private AppManagerImpl(Context context) {
        this.context = context;
        this.sharedPreferences = this.context.getSharedPreferences(SECURITY_PREF, Context.MODE_PRIVATE);
        this.securityApps = new HashSet<>(this.sharedPreferences.getStringSet(SECURITY_APP, new HashSet<>()));
    }

    /**
     * 返回 AppManager 单例
     * @param context context
     * @return AppManager
     */
    public static AppManager getInstance(Context context) {
        if (AppManagerImpl.appManager == null) {
            AppManagerImpl.appManager = new AppManagerImpl(context);
        }
        return AppManagerImpl.appManager;
    }

    @Override
    public void addSecurity(MyAppInformation myAppInformation) {
        // A Set ignores a package that is already protected, but listeners are still notified for
        // it.
        this.securityApps.add(myAppInformation.getPackageName());
        // The in-memory set is changed before the write so preferences receive the updated
        // contents; apply() updates the in-memory preferences at once and writes to disk in the
        // background.
        this.sharedPreferences.edit().putStringSet(SECURITY_APP, this.securityApps).apply();
        this.sharedPreferences.edit().putString("test", "" + this.securityApps.size()).apply();
        // Listeners run after the write, so a listener that reads getSecurityPackageList already
        // sees the new package.
        notifyAllAddNewSecurityListeners(myAppInformation);
    }

    @Override
    public void removeSecurity(MyAppInformation myAppInformation) {
        // Removing a package that is not protected leaves the set unchanged, yet the write and the
        // delete notification still happen.
        this.securityApps.remove(myAppInformation.getPackageName());
        this.sharedPreferences.edit().putStringSet(SECURITY_APP, this.securityApps).apply();
        this.sharedPreferences.edit().putString("test", "" + this.securityApps.size()).apply();
        notifyAllDeleteSecurityListeners(myAppInformation);
    }

    private List<MyAppInformation> getAppList() {
        PackageManager packageManager = context.getPackageManager();
        // An ACTION_MAIN intent with CATEGORY_LAUNCHER matches the activities shown in the
        // launcher, so apps without a launcher entry are not listed.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        List<MyAppInformation> myAppInformations = new ArrayList<>(resolveInfos.size());

        // There is one entry per launcher activity: a package with two launcher activities yields
        // two entries with the same package name.
        for (ResolveInfo resolveInfo : resolveInfos) {
            myAppInformations.add(new MyAppInformation(resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.flags));
        }
        return myAppInformations;
    }

    /**
     * 获得所有的安装应用程序信息
     * @return 所有安装应用程序信息
     */
    @Override
    public List<MyAppInformation> getInstalledList() {
        // Returns a new list that holds the same MyAppInformation objects as the query result.
        List<MyAppInformation> myAppInformations = getAppList();
        List<MyAppInformation> returnedMyApplicationInfos = new ArrayList<>();
        for (MyAppInformation myAppInformation : myAppInformations) {
            returnedMyApplicationInfos.add(myAppInformation);
        }
        return returnedMyApplicationInfos;
    }

    @Override
    public List<MyAppInformation> getInstalledListWithoutSecurity(List<MyAppInformation> allApps) {
        List<MyAppInformation> resultApps = new ArrayList<>();
        // Keeps input order and compares every protected name for each app, so the cost grows with
        // the number of apps times the number of protected packages. Example: apps a, b, c with
        // {b} protected give [a, c].
        for (MyAppInformation myAppInformation : allApps) {
            boolean isExist = false;
            for (String packageName :this.securityApps) {
                if (myAppInformation.getPackageName().equals(packageName)) {
                    isExist = true;
                }
            }
            if (!isExist) {
                resultApps.add(myAppInformation);
            }
        }
        return resultApps;
    }

    @Override
    public List<MyAppInformation> getSecurityList(List<MyAppInformation> installedList) {
        List<MyAppInformation> securityMyAppInformation = new ArrayList<>();
        for (MyAppInformation myAppInformation : installedList) {
            // Package names are unique in the set, so each input entry is added at most once.
            // Input order is kept, and an empty set gives an empty list.
            for (String packageName : this.securityApps) {
                if (myAppInformation.getPackageName().equals(packageName)) {
                    securityMyAppInformation.add(myAppInformation);
                }
            }
        }
        return securityMyAppInformation;
    }

    @Override
    public Set<String> getSecurityPackageList() {
        // Returns the live set, not a copy: it reflects later add and remove calls, and changes a
        // caller makes through it alter protection state without being saved.
        return this.securityApps;
    }

    @Override
    public void addNewSecurityListener(OnAddNewSecurityListener listener) {
        // The assert only runs when assertions are enabled; otherwise a null listener is stored,
        // and notification throws NullPointerException when it reaches it.
        assert listener != null;
        this.newSecurityListeners.add(listener);
    }

    @Override
    public void removeNewSecurityListener(OnAddNewSecurityListener listener) {
        assert listener != null;
        this.newSecurityListeners.remove(listener);
    }

    @Override
    public void addDeleteSecurityListener(OnDeleteSecurityListener listener) {
        assert listener != null;
        this.deleteSecurityListeners.add(listener);
    }

    @Override
    public void removeDeleteSecurityListener(OnDeleteSecurityListener listener) {
        assert listener != null;
        this.deleteSecurityListeners.remove(listener);
    }

    @Override
    public void notifyAllAddNewSecurityListeners(MyAppInformation myAppInformation) {
        if (this.newSecurityListeners == null) {
            return;
        }
        // Listeners are called on the caller's thread, in registration order.
        if (this.newSecurityListeners.size() > 0) {
            for (OnAddNewSecurityListener listener : this.newSecurityListeners) {
                listener.onAddSecurity(myAppInformation);
            }
        }
    }

    @Override
    public void notifyAllDeleteSecurityListeners(MyAppInformation myAppInformation) {
        if (this.deleteSecurityListeners == null) {
            return;
        }
        if (this.deleteSecurityListeners.size() > 0) {
            for (OnDeleteSecurityListener listener : this.deleteSecurityListeners) {
                listener.onDeleteSecurity(myAppInformation);
            }
        }
    }

    @Override
    public void setAppPassword(String password) {
        this.sharedPreferences.edit().putString(APP_PASSWORD, password).apply();
    }

    @Override
    public String getAppPassword() {
        return this.sharedPreferences.getString(APP_PASSWORD, DEFAULT_PASSWORD);
    }

    @Override
    public void setWrongPasswordTimes(int wrongPasswordTimes) {
        this.sharedPreferences.edit().putInt(APP_WRONG_PASSWORD_TIME, wrongPasswordTimes).apply();
    }

    @Override
    public int getWrongPasswordTimes() {
        return this.sharedPreferences.getInt(APP_WRONG_PASSWORD_TIME, DEFAULT_WRONG_PASSWORD_TIMES);
    }

    @Override
    public void setScreenToLock(boolean isScreenLock) {
        this.sharedPreferences.edit().putBoolean(APP_SCREEN_TO_LOCK, isScreenLock).apply();
    }

    @Override
    public boolean isScreenToLock() {
        return this.sharedPreferences.getBoolean(APP_SCREEN_TO_LOCK, DEFAULT_SCREEN_TO_LOCK);
    }

    @Override
    public void setScreenLockTheme(SettingActivity.Theme theme) {
        // Stores the enum's toString(). getScreenLockTheme reads it back through
        // ScreenLockThemeSelector.Theme.fromString, so the two enums must share these string forms
        // for a saved theme to round-trip.
        this.sharedPreferences.edit().putString(APP_SCREEN_THEME, theme.toString()).apply();
    }

    @Override
    public ScreenLockThemeSelector.Theme getScreenLockTheme() {
        // With no saved value, "transparent" is passed to fromString.
        return ScreenLockThemeSelector.Theme.fromString(this.sharedPreferences.getString(APP_SCREEN_THEME, DEFAULT_SCREEN_THEME));
    }

    @Override
    public void setUnlockUntilScreenOff(boolean untilScreenOff) {
        this.sharedPreferences.edit().putBoolean(APP_UNLOCK_UNTIL_SCREEN_OFF, untilScreenOff).apply();
    }

    @Override
    public boolean isUnlockUntilScreenOff() {
        // Defaults to true, while unlock-once-for-all-apps defaults to false.
        return this.sharedPreferences.getBoolean(APP_UNLOCK_UNTIL_SCREEN_OFF, DEFAULT_UNLOCK_UNTIL_SCREEN_OFF);
    }

    @Override
    public void setUnlockOnceForAllApps(boolean unlockOnceForAllApps) {
        this.sharedPreferences.edit().putBoolean(APP_UNLOCK_ONCE_FOR_ALL_APPS, unlockOnceForAllApps).apply();
    }

    @Override
    public boolean isUnlockOnceForAllApps() {
        return this.sharedPreferences.getBoolean(APP_UNLOCK_ONCE_FOR_ALL_APPS, DEFAULT_UNLOCK_ONCE_FOR_ALL_APPS);
    }
}
