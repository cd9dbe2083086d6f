/*
 * Sits between a flow of Result values and GetFeaturedCrossPodcasts.loadPodcasts. The collector
 * carries the limit and both callbacks, so on success loadPodcasts gets them together with the
 * emitted list and the caller's continuation.
 */
package app.featured;

import app.result.Result;

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel;
import com.nordetor.serdata.entities.ErrorEntity;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Reports any failure as an unknown error; a successful list is handed on to the owner's response handling.
 */
public final class ListResultCollector<T> implements FlowCollector<T> {

  public final GetFeaturedCrossPodcasts repository;
  public final int limit;
  public final Function1<ErrorEntity, Unit> onError;
  public final Function1<CalreRioRecyclerModel.SerCantMiss.Content, Unit> onSuccess;

  public ListResultCollector(
    GetFeaturedCrossPodcasts repository, int limit, final Function1<? super ErrorEntity, Unit> onError,
    final Function1<? super CalreRioRecyclerModel.SerCantMiss.Content, Unit> onSuccess) {
    this.repository = repository;
    this.limit = limit;
    // The casts only narrow the wildcard callback types; the callbacks are stored as given.
    this.onError = (Function1<ErrorEntity, Unit>) onError;
    this.onSuccess = (Function1<CalreRioRecyclerModel.SerCantMiss.Content, Unit>) onSuccess;
  }

  @Override
  public final Object emit(final T value, final Continuation<? super Unit> $completion) {
    // Any emitted value that is not a Result makes this cast throw ClassCastException.
    Result result = (Result) value;
    if (result instanceof Result.Error) {
      ErrorEntity error = ((Result.Error) result).error;
      onError.invoke(ErrorEntity.Unknown.INSTANCE);
      return Unit.INSTANCE;
    } else if (result instanceof Result.Success) {
      // Success data must be a List, or this cast throws ClassCastException.
      List contents = (List) ((Result.Success) result).data;
      Object outcome = repository.loadPodcasts(limit, onError, onSuccess, contents, $completion);
      // If loadPodcasts suspends, COROUTINE_SUSPENDED is passed up so the flow waits for it; any
      // other outcome is replaced by Unit.
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    } else {
      // A Result that is neither Error nor Success ends collection with
      // NoWhenBranchMatchedException.
      throw new NoWhenBranchMatchedException();
    }
  }
}
