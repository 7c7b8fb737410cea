/*
 * Builds the app list once in onCreate and then keeps it in step through AppManager callbacks. A
 * tap only asks the manager to add or remove protection; the adapter changes when the manager
 * reports back through onAddSecurity or onDeleteSecurity. The listeners are registered at the end
 * of onCreate and removed in onDestroy, so the callbacks reach this activity only while it exists.
 */
package tiny.donttouch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import java.util.List;

import tiny.donttouch.R;
import tiny.donttouch.app.AppManager;
import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.app.MyAppInformation;
import tiny.donttouch.sharedPref.SharedPreferencesImpl;
import tiny.donttouch.ui.app.AppAdapter;

/**
 * Launcher screen: the installed apps under a protected and an unprotected header. A tap protects
 * or frees an app, and AppManager's listeners move its row.
 */
public class MainActivity extends BaseActivity implements AppAdapter.OnItemClickListener,
        AppManager.OnAddNewSecurityListener, AppManager.OnDeleteSecurityListener {

    @Bind(R.id.app_recycler_view)
    RecyclerView appRecyclerView;

    private AppManager appManager;

    private AppAdapter appAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: BaseActivity sets the layout and binds appRecyclerView, which is used
        // further down.
        super.onCreate(savedInstanceState);
        // IntroActivity sets the flag when the user finishes it.
        if (!SharedPreferencesImpl.getInstance(this).getBoolean("intro_story", false)) {
            // Starting the intro does not stop this method, so the list is still built underneath
            // it.
            startActivity(new Intent(this, IntroActivity.class));
        }
        appManager = AppManagerImpl.getInstance(this);
        // Read once and split in two, so both sections come from the same snapshot.
        List<MyAppInformation> installedList = appManager.getInstalledList();
        appAdapter = new AppAdapter(this, appManager.getInstalledListWithoutSecurity(installedList),
                appManager.getSecurityList(installedList));
        appAdapter.setOnItemClickListener(this);
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appRecyclerView.setAdapter(appAdapter);
        appManager.addNewSecurityListener(this);
        appManager.addDeleteSecurityListener(this);
    }

    @Override
    protected void onDestroy() {
        // The manager comes from getInstance and is held in a static field, so listeners left
        // behind would keep calling into a destroyed activity's adapter.
        appManager.removeNewSecurityListener(this);
        appManager.removeDeleteSecurityListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAppClick(MyAppInformation appInformation) {
        // The list is not touched here; the row moves only when onAddSecurity is called back.
        appManager.addSecurity(appInformation);
    }

    @Override
    public void onSecurityClick(MyAppInformation appInformation) {
        appManager.removeSecurity(appInformation);
    }

    @Override
    public void onAddSecurity(MyAppInformation appInformation) {
        appAdapter.removeApp(appInformation);
    }

    @Override
    public void onDeleteSecurity(MyAppInformation appInformation) {
        appAdapter.addApp(appInformation);
    }
}
