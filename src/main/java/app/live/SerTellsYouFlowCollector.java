/*
 * Delivers each Result from a flow to a callback: Result.Error passes its ErrorEntity to onError
 * and Result.Success passes its data to onSuccess, both returning Unit at once. Any other subtype
 * throws NoWhenBranchMatchedException.
 */
package app.live;

import app.result.Result;
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel;
import com.nordetor.serdata.entities.ErrorEntity;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

public final class SerTellsYouFlowCollector<T> implements FlowCollector {
	public final Function1<ErrorEntity, Unit> onError;
	public final Function1<CalreRioRecyclerModel.SerTellsYou.Content, Unit> onSuccess;

	public SerTellsYouFlowCollector(Function1<? super ErrorEntity, Unit> onError, Function1<? super CalreRioRecyclerModel.SerTellsYou.Content, Unit> onSuccess) {
		// The constructor's unchecked casts drop the wildcards so the stored callbacks have exact
		// types.
		this.onError = (Function1<ErrorEntity, Unit>)onError;
		this.onSuccess = (Function1<CalreRioRecyclerModel.SerTellsYou.Content, Unit>)onSuccess;
	}

	@Override
	public final Object emit(Object resultEntity, Continuation continuation2) {
		Result result = (Result) resultEntity;
		if (result instanceof Result.Error) {
			ErrorEntity error = ((Result.Error) result).error;
			this.onError.invoke(error);
			return Unit.INSTANCE;
		}

		if (result instanceof Result.Success) {
			// No type check is made on the success data; the raw Function1 call hands it to
			// onSuccess as an Object.
			Object content = ((Result.Success) result).data;
			((Function1) this.onSuccess).invoke(content);
			return Unit.INSTANCE;
		}

		throw new NoWhenBranchMatchedException();
	}
}
