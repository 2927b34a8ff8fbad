/*
 * create only configures an AlertDialog.Builder and keeps it. Every show() call builds and
 * displays a new dialog from that builder, so calling it twice puts up two dialogs.
 */
package proj.unions.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A two-button question. The negative button calls onNegative, the positive one
 * onPositive; the dialog closes either way and can't be dismissed without a choice.
 */
public class SCDialog {
    /**
     * This is set only inside create, so an SCDialog must come from create before show() is
     * called.
     */
    private AlertDialog.Builder mBuilder;

    public static SCDialog create(Activity activity, String title, String message, String negativeText, String positiveText, final OnMyClickedListener listener) {
        SCDialog dialog = new SCDialog();
        dialog.mBuilder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Both buttons pass null as data, so a listener must not read anything
                        // from it.
                        listener.onNegative(null);
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onPositive(null);
                    }
                });
        return dialog;
    }

    public void show() {
        // Builder.show() creates a new AlertDialog on each call and shows it.
        mBuilder.show();
    }
}
