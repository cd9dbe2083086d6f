/*
 * Holds the suspended state of GetElriNo.handleResponse between resumptions. The two l_2 slots,
 * result and label keep values and the resume point across suspensions, and invokeSuspend
 * re-enters handleResponse with this object as its continuation so the call picks up from the
 * saved state.
 */
package app.elrino.domain;

import Rg.l_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.nordetor.ser.domain.elriNo.GetElriNo", f = "GetElriNo.kt", l = {55, 55}, m = "handleResponse")
public final class HandleResponseContinuation extends ContinuationImpl {
    public l_2 L$0;
    public l_2 L$1;
    public Object result;
    public int label;
    public final GetElriNo this$0;

    public HandleResponseContinuation(GetElriNo getElriNo, Continuation<? super HandleResponseContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = getElriNo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored here before re-entry so handleResponse can read it from this
        // object.
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.handleResponse(null, null, null, this);
    }
}
