/*
 * Runs as a JUnit method under Robolectric with native graphics, so drawing a view produces real
 * pixels. The loop follows intents: each activity is built through setup and drawn to a file, and
 * the activity it started next, if any, is built after it. The loop ends when an activity starts
 * no other.
 */
package tiny.donttouch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would: the Application from the manifest, the
 * manifest's launcher activity, then each activity that it starts. Each screen is saved as a PNG
 * under target/screens. Not a test: it runs only when asked (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + ", flavor " + BuildConfig.FLAVOR);
        // peek leaves the intent queued; a null means the Application started no service.
        Intent service = shadowOf(app).peekNextStartedService();
        System.out.println("Started service: " + (service == null ? "none" : service.getComponent().getClassName()));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            File png = save(activity);
            System.out.println("Opened " + type.getName() + ": " + png);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static File save(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Uses the laid-out decor size; Bitmap.createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Named by simple class name under the working directory, so a later activity with the
        // same simple name overwrites the file.
        File png = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getAbsoluteFile();
    }
}
