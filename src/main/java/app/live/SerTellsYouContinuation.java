/*
 * Lets a suspended TellsYouTabsUseCase.executeSuspend call continue: the resumed value goes into
 * result, and labelState gains its sign bit as the resume marker without losing the stored label.
 * executeSuspend is then re-entered with zero and nulls in place of its page size, callback,
 * handler and list.
 */
package app.live;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.nordetor.ser.domain.live.GetSerTellsYouContent", f = "GetSerTellsYouContent.kt", l = {76, 76}, m = "handleResponse")
public final class SerTellsYouContinuation extends ContinuationImpl {
	public Function1 onSuccess;
	public Function1 onError;
	public Object result;
	public int labelState;
	public final TellsYouTabsUseCase repository;

	public SerTellsYouContinuation(TellsYouTabsUseCase repository, Continuation<? super SerTellsYouContinuation> completion) {
		super((Continuation) completion);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.labelState |= Integer.MIN_VALUE;
		return repository.executeSuspend(0, null, null, null, this);
	}
}
