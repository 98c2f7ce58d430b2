/*
 * Builds a plain AlertDialog with an OK button wired to positiveListener and a Cancel button
 * without a listener. positiveListener is read only inside create(), so it must be set before that
 * call.
 */
package widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {
    public static class Builder {
        public final Context context;
        public DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog create() {
            return new AlertDialog.Builder(context)
                    .setPositiveButton(android.R.string.ok, positiveListener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
