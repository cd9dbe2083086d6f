/*
 * When the rate-app dialog is cancelled, cancels it and finishes the RateAppActivity, so the
 * activity does not outlive its dialog.
 */
package app.push2;

import android.content.DialogInterface;

import com.urbanairship.actions.RateAppActivity;

public final class RateAppCancelHandler implements DialogInterface.OnCancelListener {
    public final RateAppActivity activity;

    public RateAppCancelHandler(RateAppActivity rateAppActivity) {
        this.activity = rateAppActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
