package app.live;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.nordetor.ser.domain.live.GetSerNews", f = "GetSerNews.kt", l = {75, 75}, m = "handleResponse")
public final class SerNewsContinuation extends ContinuationImpl {
	public Function1 onSuccess;
	public Function1 onError;
	public Object result;
	public int labelState;
	public final GetSerNews repository;


	public SerNewsContinuation(GetSerNews repository, Continuation<? super SerNewsContinuation> completion) {
		super((Continuation) completion);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit flags a resume, so fetchNews continues from labelState. The zero and
		// null arguments are placeholders, not real inputs.
		this.labelState |= Integer.MIN_VALUE;
		return repository.fetchNews(0, null, null, null, this);
	}
}
