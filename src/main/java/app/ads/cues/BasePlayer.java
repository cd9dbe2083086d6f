package app.ads.cues;

import android.content.Context;
import android.os.Bundle;

/**
 * The base of the stream players (TritonPlayer, SbmPlayer, RemotePlayer and the renderers they
 * wrap). It keeps the player's settings and listeners, and turns the public controls (prepare,
 * play, pause, stop, seek, release) into the on* steps a player implements. A player reports its
 * state codes through {@link #dispatchState}: 200 completed, 201 connecting, 202 error, 203
 * playing, 204 release, 205 stopped, 206 paused.
 */
public abstract class BasePlayer {

    public static final int STATE_COMPLETED = 200;
    public static final int STATE_CONNECTING = 201;
    public static final int STATE_ERROR = 202;
    public static final int STATE_PLAYING = 203;
    public static final int STATE_RELEASED = 204;
    public static final int STATE_STOPPED = 205;
    public static final int STATE_PAUSED = 206;

    /** A state change of a player. */
    public interface OnStateListener {
        void onStateChanged(BasePlayer player, int state);
    }

    /** A cue point (track or ad) received in the stream. */
    public interface OnEventCueListener {
        void onCue(BasePlayer player, Bundle cue);
    }

    /** An info event of a player (buffering, seek, ...). */
    public interface OnEventListener {
        void onEvent(BasePlayer player, int event);
    }

    /** The position and buffered length, in milliseconds. */
    public interface OnProgressListener {
        void onProgress(BasePlayer player, int position, int bufferedLength);
    }

    /** The track now playing. */
    public interface OnTrackListener {
        void onTrack(BasePlayer player, Bundle track);
    }

    /** The owner's listener of the state codes. */
    public interface Listener {
        void onEvent(BasePlayer player, int state);
    }

    /** The owner's listener of the cue points. */
    public interface CueListener {
        void onCue(BasePlayer player, Bundle cue);
    }

    /** What is being played. */
    public static final class Media {
        private final boolean seekable;

        public Media(boolean seekable) {
            this.seekable = seekable;
        }

        /** False for a live stream. */
        public boolean isSeekable() {
            return seekable;
        }
    }

    protected final Context context;
    protected final Bundle settings;

    public OnStateListener onStateListener;
    public OnEventCueListener onEventCueListener;
    public OnEventListener onEventListener;
    public OnProgressListener onProgressListener;
    public OnTrackListener onTrackListener;
    public Listener stateListener;
    public CueListener cueListener;

    private int serverIndex = Integer.MAX_VALUE;
    private int lastErrorCode = 0;
    private float playbackSpeed = 1f;

    protected BasePlayer(Context context, Bundle settings) {
        this.context = context;
        this.settings = settings == null ? new Bundle() : settings;
    }

    public Bundle getSettings() {
        return settings;
    }

    /** The index of the server the stream comes from, Integer.MAX_VALUE when none. */
    public int getServerIndex() {
        return serverIndex;
    }

    public void setServerIndex(int serverIndex) {
        this.serverIndex = serverIndex;
    }

    /** The code of the last error (for example 213 when the stream is geo-blocked), 0 when none. */
    public int getLastErrorCode() {
        return lastErrorCode;
    }

    protected void setLastErrorCode(int code) {
        lastErrorCode = code;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
    }

    public Media getCurrentMedia() {
        return new Media(!isLive());
    }

    /** The log tag of this player. */
    public String getTag() {
        return getPlayerName();
    }

    public abstract int getState();

    public abstract int getPosition();

    /** The length of the media in ms: 0, as a stream has none. */
    public int getDuration() {
        return 0;
    }

    public Bundle getMetadata() {
        return null;
    }

    public int getBufferedPosition() {
        return getPosition();
    }

    public void setVolume(Float volume) {
    }

    public boolean isLive() {
        return false;
    }

    public boolean isPlaying() {
        return getState() == STATE_PLAYING;
    }

    public boolean isBuffering() {
        return getState() == STATE_CONNECTING;
    }

    public String getPlayerName() {
        return getClass().getSimpleName();
    }

    protected void onPrepare() {
    }

    protected abstract void onPlay(boolean force);

    protected void onPause() {
        onStop();
    }

    protected abstract void onStop();

    protected void onSeekTo(int window, int position) {
    }

    protected void onRelease() {
        onStop();
    }

    public final void prepare() {
        onPrepare();
    }

    public final void play(boolean force) {
        onPlay(force);
    }

    public final void pause() {
        onPause();
    }

    public final void stop() {
        onStop();
    }

    /** Seeks to {@code position} ms; {@code window} is the item of a playlist (unused by streams). */
    public final void seekTo(int window, int position) {
        onSeekTo(window, position);
    }

    public final void release() {
        onRelease();
    }

    /** Reports a state code to both listeners. */
    protected void dispatchState(int state) {
        OnStateListener listener = onStateListener;
        if (listener != null) listener.onStateChanged(this, state);
        Listener owner = stateListener;
        if (owner != null) owner.onEvent(this, state);
    }

    protected void handleCue(Bundle cue) {
        OnEventCueListener listener = onEventCueListener;
        if (listener != null) listener.onCue(this, cue);
        CueListener owner = cueListener;
        if (owner != null) owner.onCue(this, cue);
    }

    protected void handleEvent(int event) {
        OnEventListener listener = onEventListener;
        if (listener != null) listener.onEvent(this, event);
    }

    protected void handleProgress(int position, int bufferedLength) {
        OnProgressListener listener = onProgressListener;
        if (listener != null) listener.onProgress(this, position, bufferedLength);
    }

    protected void handleTrack(Bundle track) {
        OnTrackListener listener = onTrackListener;
        if (listener != null) listener.onTrack(this, track);
    }
}
