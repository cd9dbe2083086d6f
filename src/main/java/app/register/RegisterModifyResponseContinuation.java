/*
 * Continuation for Register.handleResponseModify. The public fields carry the method's state
 * between suspensions. On resume, invokeSuspend records the result, marks label and re-enters
 * handleResponseModify with this object as its continuation.
 */
package app.register;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(
        c = "com.nordetor.ser.domain.register.Register",
        f = "Register.kt",
        l = {183, 183},
        m = "handleResponseModify"
)
public final class RegisterModifyResponseContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public Function1 firstRef;
    public Function1 secondRef;
    public final Register outer;

    public RegisterModifyResponseContinuation(Register register, Continuation<? super RegisterModifyResponseContinuation> completion) {
        super((Continuation) completion);
        this.outer = register;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE changes only the top bit of label. The re-entry passes null for the
        // three leading arguments.
        this.label |= Integer.MIN_VALUE;
        return this.outer.handleResponseModify(null, null, null, this);
    }
}
