/*
 * Bundles the per-adapter state read by PlaybackTickCallback: the adapter, a chronometer for tick
 * spacing, the last playhead, and the seek and pause switches, which are both fixed to true. It
 * also builds a PeriodicTimer with period 800 that drives that callback.
 */
package app.playback;

import app.playback.PlayerAdapter;

import app.valnora.Chronometer;
import app.valnora.PeriodicTimer;

public class PlaybackTimer {
	public final PlayerAdapter player;
	public final PeriodicTimer timer;
	public final Chronometer tracker;
	public double lastPosition;
	public final boolean seekEnabled = true;
	public final boolean pauseEnabled = true;

	public PlaybackTimer(PlayerAdapter adapter) {
		this.player = adapter;
		this.tracker = new Chronometer();
		this.timer = new PeriodicTimer(new PlaybackTickCallback(this), 800);
	}
}
