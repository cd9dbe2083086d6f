/*
 * Carries the suspended state of PlayStreaming's getSignals coroutine between suspension points.
 * On resumption, invokeSuspend records the result and re-enters buildStreaming with this object,
 * so work resumes at the step in label.
 */
package app.player2;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.nordetor.ser.domain.player.PlayStreaming", f = "PlayStreaming.kt", l = {126, 154}, m = "getSignals")
public final class SignalsContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Serializable L$2;
    public List L$3;
    public Iterator L$4;
    // I$0 and I$1 save integer locals, and L$0 to L$4 save object locals, that must survive a
    // suspension.
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final PlayStreaming this$0;

    public SignalsContinuation(PlayStreaming playStreaming, ContinuationImpl completion) {
        super(completion);
        this.this$0 = playStreaming;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= 0x80000000;
        return this.this$0.buildStreaming(null, null, null, null, 0, this);
    }
}
