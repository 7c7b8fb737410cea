/*
 * Builds ready-to-show dialogs from static helpers: an indeterminate waiting spinner, a
 * single-choice list, a confirm box and a box wrapping a caller-supplied view. Each helper only
 * configures and creates the dialog, and showing or dismissing it is left to the caller. The list,
 * confirm and editable helpers all carry the launcher icon, and the confirm and editable helpers
 * label their negative button with the cancel string resource.
 */
package tiny.donttouch.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

import tiny.donttouch.R;

public class DialogFactory {

    /**
     * A no-op listener for buttons that should only close the dialog, since an AlertDialog button
     * dismisses the dialog after its listener runs.
     */
    public static final DialogInterface.OnClickListener defaultClickListener = (dialog, which) -> {
        //do nothing
    };

    private static final int APP_ICON = R.mipmap.ic_launcher;

    /**
     * The title is set to an empty string and the progress is indeterminate, so only the message
     * and a spinner show; isCancel decides whether back or an outside tap dismisses it.
     */
    public static ProgressDialog createWaitingDialog(Context context, String message, boolean isCancel) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("");
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancel);
        progressDialog.setIndeterminate(true);
        return progressDialog;
    }

    public static Dialog createListDialog(Context context, String title, List<String> itemList, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(APP_ICON);
        builder.setTitle(title);

        // Each string becomes one row in the platform single-choice row layout, in the list's
        // order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice);
        for (String item : itemList) {
            adapter.add(item);
        }
        // The method reference hands taps on to the caller's listener, whose which argument is the
        // tapped row's index, for example 0 for the first string.
        builder.setAdapter(adapter, listener::onClick);
        return builder.create();
    }

    /**
     * positiveStr is the button text itself, while createEditableDialog takes a string resource id
     * for the same button.
     */
    public static AlertDialog createConfirmDialog(Context context, String title, String message, String positiveStr, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(APP_ICON).setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveStr, positiveListener)
                .setNegativeButton(R.string.cancel, negativeListener);
        return builder.create();
    }

    /**
     * positiveTextId is the positive button's string resource id. contentView is the dialog's
     * content.
     */
    public static AlertDialog createEditableDialog(Context viewContext, String title, View contentView, int positiveTextId, DialogInterface.OnClickListener positiveButtonClicked, DialogInterface.OnClickListener negativeButtonClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(viewContext);
        builder.setIcon(APP_ICON).setTitle(title)
                .setView(contentView)
                .setPositiveButton(positiveTextId, positiveButtonClicked)
                .setNegativeButton(R.string.cancel, negativeButtonClicked);
        return builder.create();
    }
}
