// Stand-in for the Triton Digital SDK's ad request support: the listener session id ("lsid") its players and ad requests carry, and the configuration fetch they start. No server is reached.
package support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import java.util.UUID;

/**
 * Keeps the listener id of this install ("app:" and a random id kept in preferences) and runs the
 * configuration fetch, which finds nothing.
 */
public final class AdRequestSupport {

    public static final String TAG = "AdRequestSupport";

    /** The value the configuration fetch found: none. */
    public static volatile String requestValue = null;

    private static String lsid;

    private AdRequestSupport() {
    }

    /** Reads (or makes) the listener id. */
    public static void initialize(Context context) {
        getLsid(context);
    }

    /** The listener id of this install. */
    public static synchronized String getLsid(Context context) {
        if (lsid == null) {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("triton_ad_request", Context.MODE_PRIVATE);
            String stored = prefs.getString("lsid", null);
            if (stored == null) {
                stored = "app:" + UUID.randomUUID();
                prefs.edit().putString("lsid", stored).apply();
            }
            lsid = stored;
        }
        return lsid;
    }

    /** The configuration fetch: it ends with no value. */
    public static class FetchConfigurationTask extends AsyncTask<Void, Void, String> {
        protected final Context context;

        public FetchConfigurationTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            initialize(context);
            return null;
        }

        @Override
        protected void onPostExecute(String value) {
            requestValue = value;
        }
    }

    /** The same fetch, as the ad request builder names it. */
    public static class ConfigFetchTask extends FetchConfigurationTask {
        public ConfigFetchTask(Context context) {
            super(context);
        }
    }
}
