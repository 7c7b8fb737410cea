/*
 * Shows each DialogFactory dialog in turn on one activity and checks the text and listeners it
 * wires in. MainActivity is built through setup only to give the support AlertDialog a themed,
 * resumed host. On this first run it also starts IntroActivity, which does not matter here.
 */
package tiny.donttouch.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import tiny.donttouch.R;
import tiny.donttouch.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void dialogsShowTheirTitlesItemsAndButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ProgressDialog waiting = DialogFactory.createWaitingDialog(activity, "Loading", false);
        waiting.show();
        assertTrue(waiting.isShowing());
        // The false argument makes the waiting dialog non-cancelable.
        assertFalse(shadowOf(waiting).isCancelable());
        assertEquals("Loading", shadowOf(waiting).getMessage().toString());

        int[] picked = {-1};
        Dialog list = DialogFactory.createListDialog(activity, "Pick", Arrays.asList("a", "b"),
                (dialog, which) -> picked[0] = which);
        list.show();
        assertEquals("Pick", text(list, R.id.alertTitle));
        // The list dialog also sets an icon.
        assertNotNull(((ImageView) list.findViewById(android.R.id.icon)).getDrawable());
        ((AlertDialog) list).getListView().performItemClick(null, 1, 1);
        assertEquals(1, picked[0]);

        DialogInterface[] confirmed = new DialogInterface[1];
        AlertDialog confirm = DialogFactory.createConfirmDialog(activity, "Sure?", "Really", "Yes",
                (dialog, which) -> confirmed[0] = dialog, DialogFactory.defaultClickListener);
        confirm.show();
        assertEquals("Really", text(confirm, android.R.id.message));
        // The negative button's text comes from the factory, not from the caller.
        assertEquals(activity.getString(R.string.cancel), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The support AlertDialog delivers button clicks through a message on the main looper, so
        // the listener runs only after idling.
        TestSupport.idle();
        // The listener receives the dialog itself as its first argument.
        assertSame(confirm, confirmed[0]);

        EditText input = new EditText(activity);
        AlertDialog editable = DialogFactory.createEditableDialog(activity, "Edit", input, R.string.confirm,
                DialogFactory.defaultClickListener, DialogFactory.defaultClickListener);
        editable.show();
        assertEquals("Edit", text(editable, R.id.alertTitle));
        // The input's root being the dialog's decor view shows that the EditText was placed inside
        // the dialog.
        assertSame(editable.getWindow().getDecorView(), input.getRootView());
        Button positive = editable.getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button's text comes from the resource id passed in.
        assertEquals(activity.getString(R.string.confirm), positive.getText().toString());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
