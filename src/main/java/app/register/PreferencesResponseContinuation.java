/*
 * Resume point for PreferencesCRCL.handleResponse. Its public fields hold that method's state
 * across a suspension. invokeSuspend stores the delivered result, flags label and calls
 * handleResponse again with this object as the continuation.
 */
package app.register;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(
        c = "com.nordetor.ser.domain.register.PreferencesCRCL",
        f = "PreferencesCRCL.kt",
        l = {75, 75},
        m = "handleResponse"
)
public final class PreferencesResponseContinuation extends ContinuationImpl
 {
    public Object result;
    public int label;
    public Function1 firstRef;
    public Function1 secondRef;
    public final PreferencesCRCL outer;

    public PreferencesResponseContinuation(PreferencesCRCL preferencesCRCL, Continuation<? super PreferencesResponseContinuation> completion) {
        super((Continuation) completion);
        this.outer = preferencesCRCL;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // intact. The three other arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.outer.handleResponse(null, null, null, this);
    }
}
