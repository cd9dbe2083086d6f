// Stand-in for the Didomi consent SDK: keeps the consent status in memory and runs onReady callbacks once initialized.
package io.didomi.sdk;

import android.app.Application;
import android.content.res.Resources;

import io.didomi.sdk.functionalinterfaces.DidomiCallable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The consent manager, one per process. It shows no consent notice: consent is required where the
 * regulation applies (the device's region in the EEA or the UK); the status starts with nothing
 * refused and no consent string and is kept in memory for the life of the process.
 */
public final class Didomi {

    private static final Didomi INSTANCE = new Didomi();

    private final Object lock = new Object();
    private final List<DidomiCallable> pendingCallbacks = new ArrayList<>();
    private final UserStatus userStatus = new UserStatus();
    private DidomiInitializeParameters parameters;
    private boolean ready;
    private static final List<String> REGULATED_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO",
            "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    private Didomi() {
    }

    public static Didomi getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the parameters, marks the SDK ready and runs, in order, the callbacks that were
     * waiting for it. A second call keeps the first parameters.
     */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        List<DidomiCallable> toRun;
        synchronized (lock) {
            if (ready) {
                return;
            }
            this.parameters = parameters;
            ready = true;
            toRun = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (DidomiCallable callback : toRun) {
            runCallback(callback);
        }
    }

    /**
     * Runs the callback at once, on the calling thread, when the SDK is initialized; otherwise it
     * runs once, when initialize completes.
     */
    public void onReady(DidomiCallable callback) throws Exception {
        synchronized (lock) {
            if (!ready) {
                pendingCallbacks.add(callback);
                return;
            }
        }
        callback.call();
    }

    private static void runCallback(DidomiCallable callback) {
        try {
            callback.call();
        } catch (Exception e) {
            Log.i("Didomi onReady callback failed: " + e);
        }
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public UserStatus getCurrentUserStatus() {
        return userStatus;
    }

    public boolean isConsentRequired() {
        // The device's region, not the JVM default (the app's screens force es-ES on that).
        return REGULATED_REGIONS.contains(Resources.getSystem().getConfiguration().getLocales().get(0).getCountry());
    }

    /**
     * The SDK's preferences screen, where the user reviews the consent choices. The stand-in has no
     * screen: the choices stay as they are.
     */
    public void showPreferences(androidx.fragment.app.FragmentActivity activity) {
    }
}
