// Stand-in for the Triton Digital player SDK's station player (settings "station_mount"): it resolves no servers and plays no sound; see StandInRenderer.
package app.ads.cues;

import android.content.Context;
import android.os.Bundle;

/** The renderer of a station mount. It knows no servers, so its server settings are empty. */
public class SerNewsCollector extends StandInRenderer {

    /** The servers of the mount: none are looked up. */
    public static final class ServerConfig {
        public Bundle settings = null;
        public int serverIndex = 0;
        public int portIndex = 0;
        public String sbmUrl = null;
    }

    public final ServerConfig serverConfig = new ServerConfig();

    /** The query of the stream connection, null while none was made. */
    public String queryUrl = null;

    public SerNewsCollector(Context context, Bundle settings) {
        super(context, settings);
    }

    @Override
    public boolean isLive() {
        return true;
    }
}
