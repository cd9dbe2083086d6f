// Stand-in for the Airship push SDK: the SDK instance with its push manager (tags kept in memory, a delivered push handed to the app's listener), channel and contact.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import com.urbanairship.push.NotificationListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK instance, one per process, ready from the first call. It registers no channel; a push
 * arrives through {@link PushManager#deliver}; device tags and the named user are kept in memory.
 * Field and method names are those the app calls.
 */
public final class UAirship {

    private static final UAirship INSTANCE = new UAirship();
    private static boolean flying;

    /** Called back once the SDK is up. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    /** The SDK components that run jobs; the stand-in has none. */
    public final List<Object> a = Collections.emptyList();
    /** The push manager. */
    public final PushManager f = new PushManager();
    /** The channel of this device. */
    public final Channel g = new Channel();
    /** The contact (named user) of this device. */
    public final Contact p = new Contact();

    private UAirship() {
    }

    /**
     * The instance. On a device the SDK's provider takes off with the manifest's Autopilot before
     * the app starts; on a host that creates no providers, the first call takes off here.
     */
    public static UAirship shared() {
        if (!isFlying()) {
            Application application = currentApplication();
            if (application != null) {
                Autopilot.automaticTakeOff(application);
            }
        }
        return INSTANCE;
    }

    /** Same as {@link #shared()}. */
    public static UAirship f() {
        return shared();
    }

    /** The instance, waiting at most {@code timeoutMs} for take-off; the stand-in is always up. */
    public static UAirship h(long timeoutMs) {
        return shared();
    }

    /** Whether the SDK has taken off. */
    public static synchronized boolean isFlying() {
        return flying;
    }

    /** Takes off once per process with the given configuration, then calls {@code callback}. */
    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback callback) {
        synchronized (UAirship.class) {
            if (flying) {
                return;
            }
            flying = true;
        }
        if (callback != null) {
            callback.onAirshipReady(INSTANCE);
        }
    }

    /** The process's application (ActivityThread's), or null outside an Android runtime. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    /** The process's application. */
    public static Context getApplicationContext() {
        return currentApplication();
    }

    public PushManager getPushManager() {
        return f;
    }

    /** Push settings and the device tags. */
    public static final class PushManager {
        private final Set<String> tags = new LinkedHashSet<>();
        private boolean userNotificationsEnabled;
        /** The app's listener for the pushes the user opens. */
        public NotificationListener r;

        /** A push arrives and the user opens it: its extras go to the app's listener. */
        public void deliver(Bundle push) {
            if (r != null) {
                r.onNotificationOpened(push);
            }
        }

        /** Turns user notifications on. */
        public void n() {
            userNotificationsEnabled = true;
        }

        /** A copy of the device tags. */
        public Set<String> getTags() {
            synchronized (tags) {
                return new LinkedHashSet<>(tags);
            }
        }

        public TagEditor editTags() {
            return new TagEditor(this);
        }
    }

    /** Collects tag changes; apply makes them: clear first, then additions and removals in order. */
    public static final class TagEditor {
        private final PushManager pushManager;
        private boolean clear;
        private final List<Object[]> changes = new ArrayList<>();

        TagEditor(PushManager pushManager) {
            this.pushManager = pushManager;
        }

        public TagEditor addTags(Set<String> tags) {
            changes.add(new Object[]{Boolean.TRUE, new LinkedHashSet<>(tags)});
            return this;
        }

        public TagEditor removeTags(Set<String> tags) {
            changes.add(new Object[]{Boolean.FALSE, new LinkedHashSet<>(tags)});
            return this;
        }

        public TagEditor clear() {
            clear = true;
            return this;
        }

        @SuppressWarnings("unchecked")
        public void apply() {
            synchronized (pushManager.tags) {
                if (clear) {
                    pushManager.tags.clear();
                }
                for (Object[] change : changes) {
                    Set<String> tags = (Set<String>) change[1];
                    if ((Boolean) change[0]) {
                        pushManager.tags.addAll(tags);
                    } else {
                        pushManager.tags.removeAll(tags);
                    }
                }
            }
            clear = false;
            changes.clear();
        }
    }

    /** The device's push channel. */
    public static final class Channel {
        /** The channel id; none is registered, so null. */
        public String j() {
            return null;
        }
    }

    /** Which SDK features are on; the stand-in has them all on. */
    public static final class PrivacyManager {
        public boolean e(int feature) {
            return true;
        }
    }

    /** The contact of this device: its named user and the contact operations queued for upload. */
    public static final class Contact {
        public final PrivacyManager h = new PrivacyManager();
        private final List<Object> pendingOperations = new ArrayList<>();
        private String namedUserId;

        /** Names the user of this device. */
        public void n(String namedUserId) {
            this.namedUserId = namedUserId;
        }

        /** Queues a contact operation. */
        public void h(Object operation) {
            synchronized (pendingOperations) {
                pendingOperations.add(operation);
            }
        }

        /** Runs the queued operations; there is no server to send them to, so they are dropped. */
        public void j(int conflictStrategy) {
            synchronized (pendingOperations) {
                pendingOperations.clear();
            }
        }
    }
}
