/*
 * When its timer fires, tells the owning recorder a ping was sent, cancels the recorder's stop
 * timer, and then stops the recorder through stopWith with a null second argument.
 */
package analytics;

import valnora.TickTimer;

public final class StopListener implements TickTimer.Listener {
    public final AbstractEventRecorder owner;

    public StopListener(AbstractEventRecorder eventRecorder) {
        this.owner = eventRecorder;
    }

    @Override
    public final void onTick(long diffTime) {
        AbstractEventRecorder abstractEventRecorder = this.owner;
        abstractEventRecorder.onPingSent();
        abstractEventRecorder.stop.cancel();
        AbstractEventRecorder.stopWith(abstractEventRecorder, null);
    }
}
