/*
 * On each session timer tick, sends a session beat through the recorder's dispatcher with the
 * elapsed time and the sessions parameter, then logs the endpoint.
 */
package analytics;

import valnora.TickTimer;
import app.valnora.ValnoraLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class SessionBeatListener implements TickTimer.Listener {
    public final AbstractEventRecorder owner;

    public SessionBeatListener(AbstractEventRecorder eventRecorder) {
        this.owner = eventRecorder;
    }

    @Override
    public final void onTick(long diffTime) {
        AbstractEventRecorder recorder = this.owner;
        // Without a parentCage in the settings the tick does nothing, so no beat is sent or
        // logged.
        if (recorder.config.settings.parentCage != null) {
            HashMap data = new HashMap<>();
            data.put("diffTime", Long.toString(diffTime));
            LinkedList<String> params = new LinkedList<>();
            params.add("sessions");
            Map entries = recorder.dispatcher.buildParams(data, false, params);
            recorder.dispatcher.send("/infinity/session/beat", entries);
            // getSessionState is called only for its effect; getClass throws if it returns null.
            recorder.getSessionState().getClass();
            ValnoraLog.Companion.verbose("/infinity/session/beat");
        }
    }
}
