/*
 * Flow collector with two callbacks. For each emitted Result, the error of an Error is given to
 * errorHandler and the data of a Success is given to contentHandler. Nothing in it suspends, and
 * every handled value returns Unit.
 */
package app.audiocard;

import app.result.Result;

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel;
import com.nordetor.serdata.entities.ErrorEntity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorAndContentCollectorC<T> implements FlowCollector {

    public final Function1<ErrorEntity, Unit> errorHandler;

    public final Function1<CalreRioRecyclerModel.SerZalvoTra.Content, Unit> contentHandler;

    /**
     * The constructor casts each wildcard handler type to the exact type that its field declares.
     */
    public ErrorAndContentCollectorC(Function1<? super ErrorEntity, Unit> errorHandler, Function1<? super CalreRioRecyclerModel.SerZalvoTra.Content, Unit> contentHandler) {
        this.errorHandler = (Function1<ErrorEntity, Unit>) errorHandler;
        this.contentHandler = (Function1<CalreRioRecyclerModel.SerZalvoTra.Content, Unit>) contentHandler;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Result result = (Result) value;
        if (result instanceof Result.Error) {
            ErrorEntity error = ((Result.Error) result).error;
            this.errorHandler.invoke(error);
        } else {
            if (!(result instanceof Result.Success)) {
                // Any other Result subtype makes emit throw NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
            }
            // The data is handed on through a raw Function1 call, with no type check at this step.
            Object data = ((Result.Success) result).data;
            ((Function1) this.contentHandler).invoke(data);
        }
        return Unit.INSTANCE;
    }
}
