/*
 * Resumes a suspended GetLiveData.handleValue call: it keeps the incoming result and sets the sign
 * bit of labelState to mark a resume while the low bits keep the label, so label 1 becomes
 * 0x80000001. It then re-enters handleValue with null arguments, and the callback fields are left
 * for that method to save state in.
 */
package app.live;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.nordetor.ser.domain.live.GetLiveData", f = "GetLiveData.kt", l = {67, 67}, m = "handleResponse")
public final class LiveDataContinuation extends ContinuationImpl {
	public Function1 onSuccess;
	public Function1 onError;
	public Object result;
	public int labelState;
	public final GetLiveData repository;

	public LiveDataContinuation(GetLiveData repository, Continuation<? super LiveDataContinuation> completion) {
		super((Continuation) completion);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.labelState |= Integer.MIN_VALUE;
		return repository.handleValue(null, null, null, this);
	}
}
