/*
 * Holds the resumption state for RemoteSettings' updateSettings coroutine. L$0 and the
 * SubscriberEntry in L$1 survive suspensions. invokeSuspend stores the awaited result, then calls
 * updateSettings again with this object, so it resumes at the step recorded in label.
 */
package settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import ui.SubscriberEntry;

@DebugMetadata(c = "com.google.firebase.sessions.settings.RemoteSettings", f = "RemoteSettings.kt", l = {170, 76, 94}, m = "updateSettings")
public final class UpdateSettingsContinuation extends ContinuationImpl {
    public Object L$0;
    public SubscriberEntry L$1;
    public Object result;
    public int label;
    public final RemoteSettings this$0;

    public UpdateSettingsContinuation(RemoteSettings remoteSettings, ContinuationImpl completion) {
        super(completion);
        this.this$0 = remoteSettings;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= 0x80000000;
        return this.this$0.updateSettings(this);
    }
}
