/*
 * Responds to the request interceptor's disabled callback by resetting the owning recorder's ping
 * and session timer intervals from its configured settings.
 */
package analytics;

import app.analytics.pipeline.RequestInterceptor;

public final class ConfigChangeListener implements RequestInterceptor.Listener {
    public final AbstractEventRecorder owner;

    public ConfigChangeListener(AbstractEventRecorder eventRecorder) {
        this.owner = eventRecorder;
    }

    @Override
    public final void onDisabled() {
        AbstractEventRecorder abstractEventRecorder = this.owner;
        abstractEventRecorder.eventRecorder.getClass();
        // Each interval is the configured seconds value times 1000, so a ping setting of 5 becomes
        // 5000; the getClass calls throw early if eventRecorder is null.
        abstractEventRecorder.pingTimer.interval = abstractEventRecorder.config.settings.pingIntervalSeconds * 1000;
        abstractEventRecorder.eventRecorder.getClass();
        abstractEventRecorder.sessionTimer.interval = abstractEventRecorder.config.settings.sessionIntervalSeconds * 1000;
    }
}
