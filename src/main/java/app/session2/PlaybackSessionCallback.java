package app.session2;

import android.support.v4.media.session.MediaControllerCompat;

import app.flow.MutableFlowState;
import app.flow.FlowStateFactory;

public final class PlaybackSessionCallback extends MediaControllerCompat.Callback {
    /**
     * Session state flow whose initial value is an empty string.
     */
    public final MutableFlowState sessionState = FlowStateFactory.create("");
}
