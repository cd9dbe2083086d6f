/*
 * Carries a suspended GetLiveSignal.handleValue call across its resume: invokeSuspend records the
 * result and ORs Integer.MIN_VALUE into labelState, so handleValue sees a resumption with the
 * saved label intact. It then calls back in with nulls for the real arguments, and onSuccess and
 * onError give the suspended method slots for its callbacks.
 */
package app.live;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.nordetor.ser.domain.live.GetLiveSignal", f = "GetLiveSignal.kt", l = {66, 66}, m = "handleResponse")
public final class LiveSignalContinuation extends ContinuationImpl {
	public Function1 onSuccess;
	public Function1 onError;
	public Object result;
	public int labelState;
	public final GetLiveSignal repository;

	public LiveSignalContinuation(GetLiveSignal repository, Continuation<? super LiveSignalContinuation> completion) {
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
