/*
 * Resumption record for GetAudioCardByMiviRia. It keeps the value delivered on resume and a step
 * label. On resumption, invokeSuspend passes this object back into handleValue so that method can
 * continue from its last suspension point.
 */
package app.audiocard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.nordetor.ser.domain.audioCard.GetAudioCardByMiviRia", f = "GetAudioCardByMiviRia.kt", l = {61, 61}, m = "handleResponse")
public final class GetAudioCardByMiviRiaContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    // Neither handler slot is set or read by this class itself; the slots travel with the record.
    public Function1 errorHandler;

    public Function1 contentHandler;

    public final GetAudioCardByMiviRia getAudioCardByMiviRia;

    public GetAudioCardByMiviRiaContinuation(GetAudioCardByMiviRia getAudioCardByMiviRia, Continuation<? super GetAudioCardByMiviRiaContinuation> continuation) {
        super((Continuation) continuation);
        this.getAudioCardByMiviRia = getAudioCardByMiviRia;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        // Passes this object to handleValue so it can read label and result.
        return this.getAudioCardByMiviRia.handleValue(0, null, null, null, this);
    }
}
