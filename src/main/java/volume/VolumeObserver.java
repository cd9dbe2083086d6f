/*
 * Turns each content change notification into a volume check: onChange reads the level of stream 3
 * as a fraction, and when it differs from the last stored value, dispatchVolume records it on the
 * shared ErrorCallback and calls setDeviceVolume with it in each listener's web view. volume is
 * the only mutable field and carries the last dispatched value between calls.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;

import audio.AudioMenuClickListener;

import web.WebViewHolder;

import firebase.installations.TaskUtils;

import app.foreground.DownloadProgress;
import app.foreground.ErrorCallback;
import app.foreground.RadioStationCallback;

public final class VolumeObserver extends ContentObserver {
	public final Context context;
	public final AudioManager audioManager;
	public final TaskUtils stateProvider;
	public final ErrorCallback volumeState;
	/**
	 * Starts at 0, so a first change that still reads 0 dispatches nothing.
	 */
	public float volume;

	public VolumeObserver(Handler handler, Context context, TaskUtils stateProvider, ErrorCallback volumeState) {
		super(handler);
		this.context = context;
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.stateProvider = stateProvider;
		this.volumeState = volumeState;
	}

	// Volume of stream 3 as a fraction between 0 and 1.
	public final float currentVolumeFraction() {
		float fraction;
		AudioManager audioManager = this.audioManager;
		int current = audioManager.getStreamVolume(3);
		int max = audioManager.getStreamMaxVolume(3);
		// Throws NullPointerException here if stateProvider is null.
		this.stateProvider.getClass();
		// e.g. 7 of 15 gives about 0.467; a max of 0 or less returns 0 instead of dividing, and
		// the clamp keeps a current above max at 1.
		if (max <= 0 || current <= 0) {
			fraction = 0.0f;
		} else {
			fraction = (float) current / max;
			if (fraction > 1.0f) {
				fraction = 1.0f;
			}
		}
		return fraction;
	}

	// Stores the volume and passes it on to every registered listener.
	public final void dispatchVolume() {
		float volume = this.volume;
		this.volumeState.deviceVolume = volume;
		ErrorCallback volumeState = this.volumeState;
		if (volumeState.downloadProgress == null) {
			// Falls back to the DownloadProgress singleton and keeps it on volumeState for later
			// calls.
			volumeState.downloadProgress = DownloadProgress.instance;
		}
		Iterator<AudioMenuClickListener> iterator = Collections.unmodifiableCollection(volumeState.downloadProgress.listeners).iterator();
		while (iterator.hasNext()) {
			WebViewHolder appWebView = iterator.next().webViewHolder;
			RadioStationCallback.instance.callMethod(appWebView.getWebView(), "setDeviceVolume", volume);
		}
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		float current = currentVolumeFraction();
		// Exact float comparison: a different step count gives a different fraction, while repeat
		// notifications at the same level are dropped.
		if (current != this.volume) {
			this.volume = current;
			dispatchVolume();
		}
	}
}
