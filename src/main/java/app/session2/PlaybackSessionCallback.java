/*
 * Media controller callback that only holds a mutable string state flow for observers; it
 * overrides none of the callback methods.
 */
package app.session2;

import android.support.v4.media.session.MediaControllerCompat;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PlaybackSessionCallback extends MediaControllerCompat.Callback {
    public final MutableStateFlow<String> sessionState = StateFlowKt.MutableStateFlow("");
}
