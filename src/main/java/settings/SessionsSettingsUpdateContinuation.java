/*
 * Holds the resumption state for the SessionsSettings updateSettings coroutine. L$0 keeps the
 * settings instance alive across a suspension. invokeSuspend saves the awaited result and calls
 * updateSettings again with this object, so it resumes at the step in label.
 */
package settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.google.firebase.sessions.settings.SessionsSettings", f = "SessionsSettings.kt", l = {138, 139}, m = "updateSettings")
public final class SessionsSettingsUpdateContinuation extends ContinuationImpl {
    public SessionsSettings L$0;
    public Object result;
    public int label;
    public final SessionsSettings this$0;

    public SessionsSettingsUpdateContinuation(SessionsSettings sessionsSettings, ContinuationImpl completion) {
        super(completion);
        this.this$0 = sessionsSettings;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= 0x80000000;
        return this.this$0.updateSettings(this);
    }
}
