package app.featured;

import app.result.Result;

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel;
import com.nordetor.serdata.entities.ErrorEntity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Routes each emitted Result: a failure's own error goes to onError, and a success's data goes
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
    // Every emitted value must be a Result, or this cast throws ClassCastException.
    Result result = (Result) value;
    if (result instanceof Result.Error) {
      ErrorEntity error = ((Result.Error) result).error;
      onError.invoke(error);
    } else {
      // A Result that is neither Error nor Success throws.
      if (!(result instanceof Result.Success)) throw new NoWhenBranchMatchedException();
      // The data is passed through a raw call, so its type is not checked here.
      Object data = ((Result.Success) result).data;
      ((Function1) onContent).invoke(data);
    }

    return Unit.INSTANCE;
  }
}
