/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Activity callbacks of the registration: it tracks nothing. */
public final class a_2 implements Application.ActivityLifecycleCallbacks {
    public static a_2 c;

    public void a(Context context) {
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
