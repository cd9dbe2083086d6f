/*
 * Packs many small deferred actions into one Runnable: the int type picks a branch in run, and
 * first and second carry that branch's two arguments, cast to the types the branch expects. A
 * mismatch between type and the argument classes surfaces as a ClassCastException when run
 * executes. Branches cover view-ready and success callbacks, error forwarding, query-listener
 * removal, local view-reference bookkeeping, logging of selected stream headers, channel
 * recreation, completing a future from a Callable, pushing a pending update, and a forced report
 * send that releases a CountDownLatch. Several other branches only forward both arguments to a
 * static helper. Any type outside 0 to 15 takes the default branch.
 */
package app.dispatch;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;
import com.ogury.ed.internal.w1_2;

import io.didomi.sdk.eg_2;
import io.didomi.sdk.fj_2;
import io.didomi.sdk.nk;
import io.didomi.sdk.pf_2;
import io.didomi.sdk.qm;
import io.didomi.sdk.t6;
import io.didomi.sdk.zf_2;

import callbacks.ResultCallback;
import collection.SortedCollection;
import common.Closeables;
import functions.Function0;
import future.ResolvableFuture;
import local.DocumentReference;
import local.LocalStore;
import local.LocalViewChanges;
import local.TargetData;
import logging.TransportLog;
import model.DocumentKey;
import model.SnapshotVersion;
import payload.ReportPayload;
import platform.SystemInfo;
import playback.PlaybackEvents;
import player.Store;
import query.ClientCore;
import query.EventManager;
import query.Query;
import query.QueryListener;
import query.QueryView;
import query.SyncEngine;
import remote.AbstractStream;
import remote.ChannelInitializer;
import remote.ChannelProvider;
import remote.Datastore;
import reports.ReportSender;
import rpc.Headers;
import runtime.SendContext;
import runtime.TransportImpl;
import runtime.TransportRuntime;
import stub.ChannelHolder;
import support.BackgroundExecutors;
import logging.Logger;
import sync.PendingUpdate;
import transport.Priority;
import transport.Transport;
import app.zipline.bridge.TaggedVariant;
import work.FutureAdapter;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 15 have their own cases, and any other value,
     * including a negative one, runs the forced report send.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchRunnable2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only case 4 reads this flag. It turns false when the query has no view, and is then
        // passed to checkState.
        boolean present = true;
        switch (this.type) {
            case 0:
                ((ExpandableLayout) this.first).listener.onViewReady((ContentView) this.second);
                return;
            case 1:
                ((ResultCallback) this.first).onSuccess((String) this.second);
                return;
            case 2:
                PlaybackEvents playbackEvents = (PlaybackEvents) this.first;
                int sdkInt = SystemInfo.sdkInt;
                Store.Listener storeListener = playbackEvents.callback;
                Exception exception = (Exception) this.second;
                // Case 2 passes the exception in second to the error listener reached through the
                // playback callback's outer reference.
                storeListener.outer.errorListener.onError(exception);
                return;
            case 3:
                // Cases 3 and 8 to 13 pass both arguments to a static helper, and the casts shown
                // fix the argument types each helper expects.
                w1_2.a((w1_2) this.first, (Function0) this.second);
                return;
            case 4:
                // Case 4 removes one listener for a query and decides, from the listeners left,
                // how much of the local and remote listen to tear down.
                EventManager eventManager = ((ClientCore) this.first).eventManager;
                QueryListener queryListener = (QueryListener) this.second;
                Query query = queryListener.query;
                HashMap queries = eventManager.queries;
                EventManager.QueryListenersInfo listenersInfo = (EventManager.QueryListenersInfo) queries.get(query);
                EventManager.ListenerRemovalAction action = EventManager.ListenerRemovalAction.NO_ACTION_REQUIRED;
                if (listenersInfo != null) {
                    ArrayList listeners = listenersInfo.listeners;
                    listeners.remove(queryListener);
                    // If other listeners remain and any of them listens to the remote store, the
                    // action stays NO_ACTION_REQUIRED. If none of them does, the action becomes
                    // watch-disconnection-only, provided the removed listener itself listened
                    // remotely. If no listeners remain, the local listen ends too, plus the watch
                    // when the removed listener listened remotely.
                    if (!listeners.isEmpty()) {
                        Iterator it = listeners.iterator();
                        // nothing to do while another remaining listener still listens to the remote store
                        do {
                            if (!it.hasNext()) {
                                if (queryListener.listensToRemoteStore()) {
                                    action = EventManager.ListenerRemovalAction.REQUIRE_WATCH_DISCONNECTION_ONLY;
                                }
                                break;
                            }
                        } while (!((QueryListener) it.next()).listensToRemoteStore());
                    } else if (queryListener.listensToRemoteStore()) {
                        action = EventManager.ListenerRemovalAction.TERMINATE_LOCAL_LISTEN_AND_REQUIRE_WATCH_DISCONNECTION;
                    } else {
                        action = EventManager.ListenerRemovalAction.TERMINATE_LOCAL_LISTEN_ONLY;
                    }
                    // The chosen action is applied by ordinal. Ordinals 0 and 1 drop the query
                    // entry and unlisten it, passing true and false respectively. Ordinal 2 only
                    // detaches the query from its target and stops the remote listen once that
                    // target has no queries left. Any other ordinal does nothing.
                    int ordinal = action.ordinal();
                    SyncEngine syncEngine = eventManager.syncEngine;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                syncEngine.assertCallback("stopListeningToRemoteStore");
                                QueryView queryView = (QueryView) syncEngine.queryViewsByQuery.get(query);
                                if (queryView == null) {
                                    present = false;
                                }
                                Closeables.checkState(present, "Trying to stop listening to a query not found");
                                int targetId = queryView.targetId;
                                List targetQueries = (List) syncEngine.queriesByTarget.get(targetId);
                                // For example, with two queries sharing target 7, removing one
                                // leaves a non-empty list and the remote listen stays. Removing
                                // the second empties the list and stopListening(7) runs.
                                targetQueries.remove(query);
                                if (targetQueries.isEmpty()) {
                                    syncEngine.remoteStore.stopListening(targetId);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        queries.remove(query);
                        syncEngine.unlisten(query, false);
                        return;
                    }
                    queries.remove(query);
                    syncEngine.unlisten(query, true);
                    return;
                }
                return;
            case 5:
                // Case 5 applies each view's changes to the local store. The two sorted reference
                // collections in the pair always get the same insert or remove, so they stay in
                // step.
                LocalStore localStore = (LocalStore) this.first;
                Iterator changesIterator = ((ArrayList) this.second).iterator();
                while (changesIterator.hasNext()) {
                    LocalViewChanges viewChanges = (LocalViewChanges) changesIterator.next();
                    int viewTargetId = viewChanges.targetId;
                    SortedCollection<DocumentKey> added = viewChanges.added;
                    TaggedVariant references = localStore.localViewReferences;
                    Iterator<DocumentKey> addedIterator = added.iterator();
                    while (addedIterator.hasNext()) {
                        DocumentKey key = addedIterator.next();
                        DocumentReference reference = new DocumentReference(key, viewTargetId);
                        // insert and remove hand back the collection to keep, so the result is
                        // stored back into each member of the pair.
                        references.first = ((SortedCollection) references.first).insert(reference);
                        references.second = ((SortedCollection) references.second).insert(reference);
                    }
                    SortedCollection<DocumentKey> removed = viewChanges.removed;
                    Iterator<DocumentKey> removedIterator = removed.iterator();
                    // Removed keys go to the persistence reference delegate first; a second pass
                    // then drops the matching references from both collections.
                    while (removedIterator.hasNext()) {
                        localStore.persistence.referenceDelegate().removeReference(removedIterator.next());
                    }
                    Iterator<DocumentKey> removedIterator2 = removed.iterator();
                    while (removedIterator2.hasNext()) {
                        DocumentKey removedKey = removedIterator2.next();
                        DocumentReference removedReference = new DocumentReference(removedKey, viewTargetId);
                        references.first = ((SortedCollection) references.first).remove(removedReference);
                        references.second = ((SortedCollection) references.second).remove(removedReference);
                    }
                    // Only changes not served from cache advance the target. Both snapshot-version
                    // slots of the rebuilt TargetData get its current snapshotVersion, the cached
                    // entry is replaced, and the target cache is written only when
                    // shouldPersistTargetData says so.
                    if (!viewChanges.fromCache) {
                        TargetData targetData = localStore.targetDataByTarget.get(viewTargetId);
                        Closeables.checkState(targetData != null, "Can't set limbo-free snapshot version for unknown target: %s", Integer.valueOf(viewTargetId));
                        SnapshotVersion snapshotVersion = targetData.snapshotVersion;
                        TargetData updatedTargetData = new TargetData(targetData.target, targetData.targetId, targetData.sequenceNumber, targetData.purpose, snapshotVersion, snapshotVersion, targetData.resumeToken, targetData.expectedCount);
                        localStore.targetDataByTarget.put(viewTargetId, updatedTargetData);
                        if (LocalStore.shouldPersistTargetData(targetData, updatedTargetData, null)) {
                            localStore.targetCache.updateTargetData(updatedTargetData);
                        }
                    }
                }
                return;
            case 6:
                AbstractStream.StreamCallback streamCallback = (AbstractStream.StreamCallback) this.first;
                // Case 6 logs the values of received headers whose lower-cased names appear in
                // Datastore.loggedHeaders. Nothing is logged when no name matches.
                HashMap headerMap = new HashMap();
                Headers headers = (Headers) this.second;
                Set set;
                if (headers.size == 0) {
                    set = Collections.emptySet();
                } else {
                    HashSet hashSet = new HashSet(headers.size);
                    for (int index = 0; index < headers.size; index++) {
                        // Each key's raw bytes become a String with the high byte set to 0, so
                        // every byte maps to exactly one char.
                        hashSet.add(new String(headers.keyBytes(index), 0));
                    }
                    set = Collections.unmodifiableSet(hashSet);
                }
                Iterator keyIterator = set.iterator();
                while (keyIterator.hasNext()) {
                    String name = (String) keyIterator.next();
                    // Locale.ENGLISH keeps the lower-casing independent of the device locale, so
                    // the name match behaves the same under any locale.
                    if (Datastore.loggedHeaders.contains(name.toLowerCase(Locale.ENGLISH))) {
                        Headers.AsciiMarshaller marshaller = Headers.asciiMarshaller;
                        BitSet validChars = Headers.KeyValidator.validChars;
                        // Each value is read back through an ASCII-marshalled key built from the
                        // same name.
                        headerMap.put(name, (String) headers.get(new Headers.Key<>(name, marshaller)));
                    }
                }
                if (!headerMap.isEmpty()) {
                    AbstractStream stream = streamCallback.outer;
                    // The stream is tagged by its class name and its identity hash in hex, for
                    // example (1a2b3c) for hash 0x1a2b3c.
                    Logger.debug(stream.getClass().getSimpleName(), "(%x) Stream received headers: %s", Integer.valueOf(System.identityHashCode(stream)), headerMap);
                    return;
                }
                return;
            case 7:
                ChannelProvider channelProvider = (ChannelProvider) this.first;
                ((ChannelHolder.Connection) this.second).shutdownNow();
                channelProvider.channelTask = Tasks.call(BackgroundExecutors.background, new ChannelInitializer(channelProvider));
                return;
            case 8:
                eg_2.g((t6) this.first, (String) this.second);
                return;
            case 9:
                fj_2.t0((RecyclerView) this.first, (fj_2) this.second);
                return;
            case 10:
                nk.b((TextView) this.first, (GradientDrawable) this.second);
                return;
            case 11:
                pf_2.t0((RecyclerView) this.first, (pf_2) this.second);
                return;
            case 12:
                qm.b((WebView) this.first, (String) this.second);
                return;
            case 13:
                zf_2.t0((RecyclerView) this.first, (zf_2) this.second);
                return;
            case 14:
                // Case 14 runs the Callable and completes the adapter's future with its result, or
                // with the thrown exception, so the future is settled on both paths.
                Callable callable = (Callable) this.first;
                ResolvableFuture future = ((FutureAdapter.Completer) this.second).outer;
                try {
                    future.set(callable.call());
                    return;
                } catch (Exception e) {
                    future.setException(e);
                    return;
                }
            case 15:
                PendingUpdate pendingUpdate = (PendingUpdate) this.first;
                // Case 15 sends the list in second to the pending update's target under its key.
                pendingUpdate.target.update(pendingUpdate.key, (List) this.second);
                return;
            default:
                // The default branch asks the transport runtime to schedule a send at highest
                // priority. Only a TransportImpl carries the context this needs, so any other
                // transport is just logged as a warning.
                ReportSender reportSender = (ReportSender) this.first;
                try {
                    Transport<ReportPayload> transport = reportSender.transport;
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof TransportImpl) {
                        SendContext sendContext = ((TransportImpl) transport).context.withPriority(priority);
                        TransportRuntime.getInstance().scheduler.schedule(sendContext, 1);
                    } else {
                        String tag = TransportLog.getTag("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", new Object[]{transport}));
                        }
                    }
                } catch (Exception ignored) {
                    // a failed forced send still releases the latch below
                }
                ((CountDownLatch) this.second).countDown();
                return;
        }
    }
}
