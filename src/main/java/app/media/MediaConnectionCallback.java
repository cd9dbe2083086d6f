package app.media;

import app.kotlin.Pair2;

import app.collections.CollectionUtils2;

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

/**
 * On connection, binds a controller to the browser's session, attaches it to the activity and
 * replays current state and metadata to the owner's listeners.
 */
public final class MediaConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final MediaBrowserConnector owner;

    public MediaConnectionCallback(MediaBrowserConnector mediaBrowserConnector) {
        this.owner = mediaBrowserConnector;
    }

    @Override
    public final void a() {
        Pair2 pairForState = null;
        MediaBrowserConnector mediaBrowserConnector = this.owner;
        Activity activity = mediaBrowserConnector.activity;
        MediaBrowserCompat.d_2 browserImpl = mediaBrowserConnector.browser.a;
        if (browserImpl.h == null) {
            browserImpl.h = android.support.v4.media.session.MediaSessionCompat.Token.fromToken(browserImpl.b.getSessionToken(), null);
        }
        MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(activity, browserImpl.h);
        MediaControllerCompat.Callback controllerCallback = this.owner.mediaControllerCallback;
        // A missing callback aborts the whole connection before the activity gets any controller.
        if (controllerCallback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // Registers the controller callback, keeping it pending until the session's extra binder is available.
        if (!mediaControllerCompat.c.add(controllerCallback)) {
            // A repeat registration only logs; the activity is still given the new controller
            // below.
            Log.w("MediaControllerCompat", "the callback has already been registered");
        } else {
            // The no-argument Handler binds to the current thread's Looper, so this must run on a
            // thread that has one.
            Handler handler = new Handler();
            controllerCallback.setHandler(handler);
            MediaControllerCompat.MediaControllerImplApi21 controllerImpl = mediaControllerCompat.a;
            controllerImpl.a.registerCallback(controllerCallback.a, handler);
            Object obj = controllerImpl.b;
            // The check and the map or list update happen under one lock so they cannot interleave
            // with other holders of it.
            synchronized (obj) {
                if (controllerImpl.e.b() != null) {
                    MediaControllerCompat.MediaControllerImplApi21.a_2 extraCallback = new MediaControllerCompat.MediaControllerImplApi21.a_2(controllerCallback);
                    controllerImpl.d.put(controllerCallback, extraCallback);
                    controllerCallback.c = extraCallback;
                    try {
                        controllerImpl.e.b().i(extraCallback);
                        controllerCallback.postToHandler(13, null, null);
                    } catch (RemoteException e) {
                        // A dead binder is only logged; the callback stays registered with the
                        // framework controller.
                        Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                    }
                } else {
                    controllerCallback.c = null;
                    controllerImpl.c.add(controllerCallback);
                }
            }
        }
        Activity activity2 = this.owner.activity;
        // Stored on the decor view under media_controller so code holding only a view can find
        // this controller.
        activity2.getWindow().getDecorView().setTag(R.id.media_controller, mediaControllerCompat);
        activity2.setMediaController(new MediaController(activity2, (MediaSession.Token) mediaControllerCompat.b.b));
        PlaybackLifecycleCallbacks playbackLifecycleCallbacks = this.owner.callback;
        if (playbackLifecycleCallbacks != null) {
            MediaControllerManager activeManager = playbackLifecycleCallbacks.getActiveManager();
            if (activeManager != null) {
                MediaControllerCompat activeController = activeManager.getMediaController();
                if (activeController != null) {
                    PlaybackStateCompat playbackState = activeController.b();
                    if (playbackState != null) {
                        List<SERPlayerItemEntity> list = PlaybackQueue.items;
                        BaseBundle extras = playbackState.k;
                        // The index comes from the "id" extra, or -1 with no extras or key; an
                        // unresolved item skips the state replay.
                        SERPlayerItemEntity playingItem = (SERPlayerItemEntity) CollectionUtils2.getOrNull(extras != null ? extras.getInt("id", -1) : -1, list);
                        if (playingItem != null) {
                            SERPlayerStateEntity playingState = MediaControllerManager.toPlayerState(playbackState);
                            pairForState = new Pair2<>(playingState, playingItem);
                        }
                    }
                }
                // State is sent only when both state and item were found and a listener is set.
                if (pairForState != null) {
                    PlayerEventDispatcher stateListener = playbackLifecycleCallbacks.stateListener;
                    if (stateListener != null) {
                        SERPlayerStateEntity stateEntity = (SERPlayerStateEntity) pairForState.first;
                        SERPlayerItemEntity item = (SERPlayerItemEntity) pairForState.second;
                        stateListener.dispatchState(stateEntity, item, PlaybackQueue.items);
                    }
                }
            }
            // Metadata replay runs even when the state replay was skipped.
            MediaControllerManager activeManager2 = playbackLifecycleCallbacks.getActiveManager();
            if (activeManager2 != null) {
                Pair2 pairForMetadata = activeManager2.getPairForMetadata();
                if (pairForMetadata != null) {
                    PlayerEventDispatcher metadataListener = playbackLifecycleCallbacks.metadataListener;
                    if (metadataListener != null) {
                        SERPlayerMetadataEntity metadata = (SERPlayerMetadataEntity) pairForMetadata.first;
                        SERPlayerItemEntity item2 = (SERPlayerItemEntity) pairForMetadata.second;
                        metadataListener.dispatchMetadata(metadata, item2, PlaybackQueue.items);
                    }
                }
            }
        }
    }
}
