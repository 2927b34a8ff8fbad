package proj.unions.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A two-button question. The button showing text4 calls onNegative, the one showing text5
 * onPositive; the dialog closes either way and can't be dismissed without a choice.
 */
public class SCDialog {
    private AlertDialog.Builder mBuilder;

    public static SCDialog create(Activity activity, String title, String message, String text4, String text5, final OnMyClickedListener listener) {
        SCDialog dialog = new SCDialog();
        dialog.mBuilder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(text4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onNegative(null);
                    }
                })
                .setPositiveButton(text5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onPositive(null);
                    }
                });
        return dialog;
    }

    public void show() {
        mBuilder.show();
    }
}
