// Stand-in for the Triton Digital player SDK's renderers (the station player and the direct URL player that TritonPlayer wraps). It plays no sound: it passes through the states and positions the app listens for.
package app.ads.cues;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A renderer that plays nothing. play reports 201 (connecting) and then, on the main looper,
 * 203 (playing), after which the position advances with the clock (at the playback speed) from
 * where it was; pause reports 206, stop 205 (at the position where it stopped, then back to the
 * start), release 204. A seek moves the position.
 */
public abstract class StandInRenderer extends BasePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_STOPPED;
    private long positionMs = 0L;
    private long playingSince = -1L;

    protected StandInRenderer(Context context, Bundle settings) {
        super(context, settings);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getPosition() {
        long position = positionMs;
        if (playingSince >= 0) {
            position += (long) ((SystemClock.elapsedRealtime() - playingSince) * getPlaybackSpeed());
        }
        return (int) Math.min(Integer.MAX_VALUE, position);
    }

    @Override
    protected void onPlay(boolean force) {
        if (state == STATE_PLAYING || state == STATE_CONNECTING) return;
        setState(STATE_CONNECTING);
        handler.post(() -> {
            if (state != STATE_CONNECTING) return;
            playingSince = SystemClock.elapsedRealtime();
            setState(STATE_PLAYING);
        });
    }

    @Override
    protected void onPause() {
        if (state != STATE_PLAYING && state != STATE_CONNECTING) return;
        freeze();
        setState(STATE_PAUSED);
    }

    @Override
    protected void onStop() {
        if (state == STATE_STOPPED || state == STATE_RELEASED) return;
        // The stop is reported at the position where playback stopped; the next play starts over.
        freeze();
        setState(STATE_STOPPED);
        positionMs = 0L;
    }

    @Override
    protected void onSeekTo(int window, int position) {
        boolean playing = playingSince >= 0;
        positionMs = Math.max(0, position);
        if (playing) playingSince = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onRelease() {
        if (state == STATE_RELEASED) return;
        freeze();
        handler.removeCallbacksAndMessages(null);
        setState(STATE_RELEASED);
    }

    private void freeze() {
        positionMs = getPosition();
        playingSince = -1L;
    }

    private void setState(int newState) {
        state = newState;
        dispatchState(newState);
    }
}
