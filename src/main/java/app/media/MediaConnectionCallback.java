/*
 * Runs when a media browser connects: it builds a controller from the browser's session token,
 * registers the owner's controller callback on it and attaches it to the owner's activity. It then
 * replays the current playback state and the current metadata to the listeners held by the owner's
 * lifecycle callbacks, so they learn the present item without waiting for the next change. Both
 * replays read the shared static PlaybackQueue.items list. Each replay is skipped without error
 * when any link in its chain is null (callbacks, active manager, controller, state, item or
 * listener).
 */
package app.media;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import app.player6.PlayerEventDispatcher;

import app.playback.PlaybackQueue;

import android.app.Activity;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.nordetor.ser.R;
import com.nordetor.serdata.entities.player.SERPlayerItemEntity;
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity;
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity;

import java.util.List;

public final class MediaConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final MediaBrowserConnector owner;

    public MediaConnectionCallback(MediaBrowserConnector mediaBrowserConnector) {
        this.owner = mediaBrowserConnector;
    }

    @Override
    public final void onConnected() {
        // Stays null unless both a playback state and a queue item at that state's id are found;
        // only then is the state sent on.
        Pair pairForState = null;
        MediaBrowserConnector mediaBrowserConnector = this.owner;
        Activity activity = mediaBrowserConnector.activity;
        MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(activity, mediaBrowserConnector.browser.getSessionToken());
        MediaControllerCompat.Callback controllerCallback = this.owner.mediaControllerCallback;
        // A missing controller callback fails here, before anything is registered or attached to
        // the activity.
        if (controllerCallback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // Registers the controller callback, keeping it pending until the session's extra binder is available.
        // A repeat registration only logs; the activity is still given the new controller
        // below.
        // The no-argument Handler binds to the current thread's Looper, so this must run on a
        // thread that has one.
        Handler handler = new Handler();
        mediaControllerCompat.registerCallback(controllerCallback, handler);
        Activity activity2 = this.owner.activity;
        // Stored on the decor view under the library's tag, where MediaControllerCompat.getMediaController
        // finds it, and set as the activity's framework controller.
        MediaControllerCompat.setMediaController(activity2, mediaControllerCompat);
        PlaybackLifecycleCallbacks playbackLifecycleCallbacks = this.owner.callback;
        if (playbackLifecycleCallbacks != null) {
            MediaControllerManager activeManager = playbackLifecycleCallbacks.getActiveManager();
            if (activeManager != null) {
                MediaControllerCompat activeController = activeManager.getMediaController();
                if (activeController != null) {
                    PlaybackStateCompat playbackState = activeController.getPlaybackState();
                    if (playbackState != null) {
                        List<? extends SERPlayerItemEntity> list = PlaybackQueue.items;
                        BaseBundle extras = playbackState.getExtras();
                        // The id in the state's extras indexes the queue: id 2 with a three-item
                        // queue picks the third item. Missing extras or a missing key give -1, and
                        // getOrNull returns null for -1 or any index past the end, so no state is
                        // sent.
                        SERPlayerItemEntity playingItem = (SERPlayerItemEntity) CollectionsKt.getOrNull(list, extras != null ? extras.getInt("id", -1) : -1);
                        if (playingItem != null) {
                            SERPlayerStateEntity playingState = MediaControllerManager.Companion.stateEntityOf(playbackState);
                            pairForState = new Pair<>(playingState, playingItem);
                        }
                    }
                }
                // Checked outside the controller chain, so it is null whenever any step of that
                // chain was missing.
                if (pairForState != null) {
                    PlayerEventDispatcher stateListener = playbackLifecycleCallbacks.stateListener;
                    if (stateListener != null) {
                        SERPlayerStateEntity stateEntity = (SERPlayerStateEntity) pairForState.getFirst();
                        SERPlayerItemEntity item = (SERPlayerItemEntity) pairForState.getSecond();
                        stateListener.onStateChanged(stateEntity, item, PlaybackQueue.items);
                    }
                }
            }
            // The active manager is fetched again, so the metadata replay runs whether or not the
            // state replay found anything.
            MediaControllerManager activeManager2 = playbackLifecycleCallbacks.getActiveManager();
            if (activeManager2 != null) {
                // Yields the metadata with its item as a pair, or null, in which case nothing is
                // sent.
                Pair pairForMetadata = activeManager2.getCurrentMetadataAndItem();
                if (pairForMetadata != null) {
                    PlayerEventDispatcher metadataListener = playbackLifecycleCallbacks.metadataListener;
                    if (metadataListener != null) {
                        SERPlayerMetadataEntity metadata = (SERPlayerMetadataEntity) pairForMetadata.getFirst();
                        SERPlayerItemEntity item2 = (SERPlayerItemEntity) pairForMetadata.getSecond();
                        metadataListener.onMetadataChanged(metadata, item2, PlaybackQueue.items);
                    }
                }
            }
        }
    }
}
