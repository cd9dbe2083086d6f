package app.featured;

import app.result.DataResult;

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel;
import com.nordetor.serdata.entities.ErrorEntity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Routes each emitted DataResult: a failure's own error goes to onError, and a success's data goes
 * to onContent.
 */
public final class ResultCollector<T> implements FlowCollector<T> {

  public final Function1<ErrorEntity, Unit> onError;
  public final Function1<CalreRioRecyclerModel.SerCantMiss.Content, Unit> onContent;

  public ResultCollector(
    final Function1<? super ErrorEntity, Unit> onError,
    final Function1<? super CalreRioRecyclerModel.SerCantMiss.Content, Unit> onContent) {
    this.onError = (Function1<ErrorEntity, Unit>) onError;
    this.onContent = (Function1<CalreRioRecyclerModel.SerCantMiss.Content, Unit>) onContent;
  }

  @Override
  public final Object emit(final T value, final Continuation<? super Unit> $completion) {
    // Every emitted value must be a DataResult, or this cast throws ClassCastException.
    DataResult result = (DataResult) value;
    if (result instanceof DataResult.Failure) {
      ErrorEntity error = ((DataResult.Failure) result).error;
      onError.invoke(error);
    } else {
      // A DataResult that is neither Failure nor Success throws.
      if (!(result instanceof DataResult.Success)) throw new NoWhenBranchMatchedException();
      // The data is passed through a raw call, so its type is not checked here.
      Object data = ((DataResult.Success) result).data;
      ((Function1) onContent).invoke(data);
    }

    return Unit.INSTANCE;
  }
}
