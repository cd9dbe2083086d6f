/*
 * Collects Result values from a flow: an error passes its ErrorEntity straight to onResult, while
 * a success passes its list, together with the page size, onResult and the content handler given
 * at construction, to TellsYouTabsUseCase.executeSuspend. Any other Result throws
 * NoWhenBranchMatchedException.
 */
package app.live;

import app.result.Result;
import app.bradenia.SerTellsYouContentHandler;
import app.zipline.ArrayCallback;
import com.nordetor.serdata.entities.ErrorEntity;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class LiveDataFlowCollector<T> implements FlowCollector {
	public final TellsYouTabsUseCase owner;
	public final int pageSize;
	public final ArrayCallback onResult;
	public final SerTellsYouContentHandler source;

	public LiveDataFlowCollector(TellsYouTabsUseCase repository, int pageSize, ArrayCallback onResult, SerTellsYouContentHandler owner) {
		this.owner = repository;
		this.pageSize = pageSize;
		this.onResult = onResult;
		this.source = owner;
	}

	@Override
	public final Object emit(Object resultEntity, Continuation continuation2) {
		TellsYouTabsUseCase repository = this.owner;
		Result result = (Result) resultEntity;
		int pageSize = this.pageSize;

		// getClass() only makes a null owner fail here, before either branch runs.
		repository.getClass();
		if (result instanceof Result.Error) {
			ErrorEntity error = ((Result.Error) result).error;
			this.onResult.invoke(error);
			return Unit.INSTANCE;
		} else if (result instanceof Result.Success) {
			List model = (List) ((Result.Success) result).data;
			Object obj = this.source;
			Object cpy = repository.executeSuspend(pageSize, this.onResult, (SerTellsYouContentHandler) obj, model, continuation2);
			// COROUTINE_SUSPENDED is passed up so the flow suspends as well; any other return
			// value becomes Unit.
			return (cpy == CoroutineSingletons.COROUTINE_SUSPENDED) ? cpy : Unit.INSTANCE;
		}

		throw new NoWhenBranchMatchedException();
	}
}
