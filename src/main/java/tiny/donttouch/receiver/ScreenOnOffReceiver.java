package tiny.donttouch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import tiny.donttouch.app.LaunchDetectService;

/**
 * Forwards screen on and off broadcasts to LaunchDetectService as a start command. Any other
 * action falls through both checks and is ignored.
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            Log.d(toString(), "Screen On");
            executeDetectServiceCommand(context, true);
            return;
        }
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            Log.d(toString(), "Screen Off");
            executeDetectServiceCommand(context, false);
        }
    }

    private void executeDetectServiceCommand(Context context, boolean isTurnOn) {
        Bundle serviceExtra = new Bundle();
        // The flag is true for screen on and false for screen off. It is nested in a Bundle stored
        // under SERVICE_EXTRA, not put directly on the intent.
        serviceExtra.putBoolean(LaunchDetectService.SERVICE_STATUS, isTurnOn);

        Intent detectServiceIntent = new Intent(context, LaunchDetectService.class);
        detectServiceIntent.putExtra(LaunchDetectService.SERVICE_EXTRA, serviceExtra);
        context.startService(detectServiceIntent);
    }
}
