/*
 * Resumption hook for TellsYouTabsInvokeUseCase.executeSuspend: storing the result and setting the
 * top bit of labelState tells the method it is resuming at its saved label, so label 2 becomes
 * 0x80000002. The call passes null for its three ordinary arguments, and the two Function1 fields
 * are where the method keeps its callbacks while suspended.
 */
package app.live;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.nordetor.ser.domain.live.GetSerTellsYouTabs", f = "GetSerTellsYouTabs.kt", l = {63, 63}, m = "handleResponse")
public final class SerTellsYouTabsContinuation extends ContinuationImpl {
	public Function1 onSuccess;
	public Function1 onError;
	public Object result;
	public int labelState;
	public final TellsYouTabsInvokeUseCase repository;


	public SerTellsYouTabsContinuation(TellsYouTabsInvokeUseCase repository, Continuation<? super SerTellsYouTabsContinuation> completion) {
		super((Continuation) completion);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.labelState |= Integer.MIN_VALUE;
		return repository.executeSuspend(null, null, null, this);
	}
}
