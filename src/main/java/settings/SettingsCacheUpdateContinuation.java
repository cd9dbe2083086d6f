/*
 * Holds the resumption state for SettingsCache's updateConfigValue coroutine. It saves no locals,
 * only the awaited result and label. invokeSuspend re-enters updateConfigValue with this object,
 * so the cache update continues at the recorded step.
 */
package settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.google.firebase.sessions.settings.SettingsCache", f = "SettingsCache.kt", l = 119, m = "updateConfigValue")
public final class SettingsCacheUpdateContinuation<T> extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsCache this$0;

    public SettingsCacheUpdateContinuation(SettingsCache settingsCache, ContinuationImpl completion) {
        super(completion);
        this.this$0 = settingsCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= 0x80000000;
        return this.this$0.updateConfigValue(null, null, this);
    }
}
