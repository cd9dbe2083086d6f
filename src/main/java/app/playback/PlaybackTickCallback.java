/*
 * Checks a media player once per timer tick and turns what it sees into playback events. First it
 * reads the player's real playing state to report pause or resume. Then it compares how far the
 * playhead moved with how much time passed since the last tick, and from that infers buffering or
 * seeking. The owning watcher holds the shared state: its tracker chronometer is restarted on each
 * tick, and lastPosition is rewritten at the end. The next tick therefore measures from this one.
 */
package app.playback;

import adapters.MediaPlayerAdapter;
import app.playback.PlayerAdapter;

import android.media.MediaPlayer;

import app.valnora.Chronometer;
import app.valnora.PeriodicTimer;

import status.YouboraFlags;

public final class PlaybackTickCallback implements PeriodicTimer.Listener {
    public final PlaybackTimer owner;

    public PlaybackTickCallback(PlaybackTimer playbackTimer) {
        this.owner = playbackTimer;
    }

    @Override
    public final void onTick(long elapsed) {
        // The owner must really be a PlayheadWatcher, and its adapter a MediaPlayerAdapter;
        // otherwise these casts throw ClassCastException.
        PlayerAdapter.PlayheadWatcher watcher = (PlayerAdapter.PlayheadWatcher) this.owner;
        PlayerAdapter adapter = watcher.this$0;
        AdapterBase base = (MediaPlayerAdapter) adapter;
        boolean playing = false;
        // Any exception from isPlaying is swallowed and leaves playing false, so a failing player
        // counts as not playing and can trigger a pause.
        try {
            playing = ((MediaPlayer) base.player).isPlaying();
        } catch (Exception ignored) {
        }
        // Report pause/resume from the player's actual playing state
        if (adapter.monitoring) {
            YouboraFlags adapterFlags = adapter.flags;
            if (adapterFlags.started) {
                if (playing) {
                    if (adapterFlags.paused) {
                        AdapterBase.fireResume(adapter);
                    }
                } else if (!adapterFlags.paused) {
                    AdapterBase.firePause(adapter);
                }
            }
        }
        Chronometer tracker = watcher.tracker;
        // Elapsed time is read before the restart, so it covers only the span since the previous
        // tick.
        long deltaTime = tracker.elapsed();
        tracker.start();
        double interval = deltaTime;
        double maxSeek = interval * 2.0d;
        PlayerAdapter player = watcher.player;
        double playhead = player.getPlayhead();
        // The playhead change is scaled by 1000 to compare with the interval. With an interval of
        // 800, moving 0.3 gives 300, under 400, so buffering begins. Moving 2.0 gives 2000, over
        // 1600, so a seek begins. Moving 0.8 gives 800, which falls between the two and can end a
        // seek or a buffer.
        double diff = Math.abs(watcher.lastPosition - playhead) * 1000;
        YouboraFlags valnoraFlags = player.flags;
        boolean pauseEnabled = watcher.pauseEnabled;
        // Playhead barely moved: buffering; moved too far: seeking
        if (diff < 0.5d * interval) {
            // Requiring lastPosition above zero skips the very first tick and a playhead sitting
            // at zero, so startup is not reported as buffering.
            if (pauseEnabled && watcher.lastPosition > 0.0d && !valnoraFlags.paused && !valnoraFlags.seeking) {
                AdapterBase.fireBufferBegin(player, 2);
            }
        } else {
            boolean seekEnabled = watcher.seekEnabled;
            if (diff > maxSeek) {
                if (seekEnabled && watcher.lastPosition > 0.0d) {
                    AdapterEvents.fireSeekBegin(player, 2);
                }
            } else if (seekEnabled && valnoraFlags.seeking) {
                AdapterEvents.fireSeekEnd(player);
            } else if (pauseEnabled && valnoraFlags.buffering) {
                AdapterBase.fireBufferEnd(player);
            }
        }
        watcher.lastPosition = playhead;
    }
}
