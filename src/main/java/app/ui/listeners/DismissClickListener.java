/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(Spark spark) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
