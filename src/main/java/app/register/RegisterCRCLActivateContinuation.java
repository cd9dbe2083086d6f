/*
 * Continuation object used by RegisterCRCL.handleResponseActivate. result, label and the two
 * Function1 slots are public so that the method can keep its progress here. Resuming stores the
 * result and re-enters handleResponseActivate with this object.
 */
package app.register;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(
        c = "com.nordetor.ser.domain.register.RegisterCRCL",
        f = "RegisterCRCL.kt",
        l = {88, 88},
        m = "handleResponseActivate"
)
public final class RegisterCRCLActivateContinuation extends ContinuationImpl {


    public Object result;
    public int label;
    public Function1 firstRef;
    public Function1 secondRef;
    public final RegisterCRCL outer;

    public RegisterCRCLActivateContinuation(RegisterCRCL outer, Continuation<? super RegisterCRCLActivateContinuation> completion) {
        super((Continuation) completion);
        this.outer = outer;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so the lower bits of label survive. The re-entry call passes
        // null for every argument except the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.outer.handleResponseActivate(null, null, null, this);
    }
}
