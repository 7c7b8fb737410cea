/*
 * Declares the contract for the single object that records which apps are protected, lists
 * installed apps with or without protection, and notifies listeners when protection is added or
 * removed. It also stores the lock settings: password, wrong-attempt count, lock on/off, theme and
 * unlock behaviour. The two filtering methods take the installed list as a parameter, so a caller
 * can fetch it once and filter it twice.
 */
package tiny.donttouch.app;

import java.util.List;
import java.util.Set;

import tiny.donttouch.ui.SettingActivity;
import tiny.donttouch.ui.widget.ScreenLockThemeSelector;

public interface AppManager {

    void addSecurity(MyAppInformation appInformation);

    void removeSecurity(MyAppInformation appInformation);

    /**
     * 返回所有的app信息
     * @return 所有的 app 信息
     */
    List<MyAppInformation> getInstalledList();

    /**
     * 获得没有保护起来的App信息
     * @param installedList 所有的 app 信息
     * @return 没有保护的 app 信息
     */
    List<MyAppInformation> getInstalledListWithoutSecurity(List<MyAppInformation> installedList);

    /**
     * @param installedList 所有的 app 信息
     * @return 所有安全的app信息
     */
    List<MyAppInformation> getSecurityList(List<MyAppInformation> installedList);

    /**
     * 返回每一个需要保护的 app 的 package 名字
     * @return 保护的 app 的包名
     */
    Set<String> getSecurityPackageList();

    /**
     * Listeners registered here are called by notifyAllAddNewSecurityListeners with the app whose
     * protection was just added.
     */
    void addNewSecurityListener(OnAddNewSecurityListener listener);

    void removeNewSecurityListener(OnAddNewSecurityListener listener);

    void addDeleteSecurityListener(OnDeleteSecurityListener listener);

    void removeDeleteSecurityListener(OnDeleteSecurityListener listener);

    void notifyAllAddNewSecurityListeners(MyAppInformation appInformation);

    void notifyAllDeleteSecurityListeners(MyAppInformation appInformation);

    void setAppPassword(String password);

    String getAppPassword();

    void setWrongPasswordTimes(int wrongTimes);

    int getWrongPasswordTimes();

    void setScreenToLock(boolean isScreenLock);

    boolean isScreenToLock();

    /**
     * The setter takes SettingActivity.Theme while the getter returns
     * ScreenLockThemeSelector.Theme; AppManagerImpl converts between them through the stored
     * string.
     */
    void setScreenLockTheme(SettingActivity.Theme theme);

    ScreenLockThemeSelector.Theme getScreenLockTheme();

    void setUnlockUntilScreenOff(boolean untilScreenOff);

    boolean isUnlockUntilScreenOff();

    void setUnlockOnceForAllApps(boolean unlockOnceForAllApps);

    boolean isUnlockOnceForAllApps();

    public interface OnAddNewSecurityListener {
        void onAddSecurity(MyAppInformation appInformation);
    }

    public interface OnDeleteSecurityListener {
        void onDeleteSecurity(MyAppInformation appInformation);
    }
}
