/*
 * Starts the app's launch-detecting background service at process start when locking is switched
 * on and the service is not already running. It then sets up crash reporting for the production
 * flavor and Google Analytics tracking. onCreate drives the whole sequence. isServiceRunning scans
 * the system's running-service list by class name, and setUpGoogleAnalytics configures one
 * tracker.
 */
package tiny.donttouch;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import tiny.donttouch.app.AppManager;
import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.app.LaunchDetectService;

public class DontTouchApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // start detect service
        AppManager appManager = AppManagerImpl.getInstance(this);
        // Checked first so that a process restart does not call startService again on a service
        // that is still running.
        boolean isRunning = isServiceRunning(LaunchDetectService.class);
        Log.d(this.toString(), "Is Running:" + isRunning);
        if (appManager.isScreenToLock() && !isRunning) {

            startService(new Intent(this, LaunchDetectService.class));
        }

        // set up Crashlytics, only for the production flavor
        boolean isProduction = BuildConfig.FLAVOR.equals("production");
        if (isProduction) {
            Fabric.with(this, new Crashlytics());
        }

        // set up Google Analytics
        this.setUpGoogleAnalytics();
    }

    private void setUpGoogleAnalytics() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // Queued hits are sent every 1800 seconds, that is, every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        Tracker tracker = analytics.newTracker(getString(R.string.ga_key));
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the fully qualified class name; an empty running-service list makes the
            // method return false.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
