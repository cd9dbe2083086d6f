// Stand-in for the Triton Digital player SDK's player of a direct stream URL (settings "stream_url"). Plays no sound; see StandInRenderer.
package app.ads.cues;

import android.content.Context;
import android.os.Bundle;

/** The renderer of a podcast or stream URL: seekable unless {@code live}. */
public class DirectStreamPlayer extends StandInRenderer {

    private final boolean live;

    public DirectStreamPlayer(Context context, Bundle settings, boolean live) {
        super(context, settings);
        this.live = live;
    }

    @Override
    public boolean isLive() {
        return live;
    }
}
