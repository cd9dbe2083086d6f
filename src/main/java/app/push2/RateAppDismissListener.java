/*
 * Click listener for the rate-app dialog: for any button index, cancels the dialog and finishes
 * the RateAppActivity.
 */
package app.push2;

import android.content.DialogInterface;

import com.urbanairship.actions.RateAppActivity;

public final class RateAppDismissListener implements DialogInterface.OnClickListener {
    public final RateAppActivity activity;

    public RateAppDismissListener(RateAppActivity rateAppActivity) {
        this.activity = rateAppActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
