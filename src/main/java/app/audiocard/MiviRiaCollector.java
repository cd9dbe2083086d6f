/*
 * Collects Result values and dispatches them for GetAudioCardByMiviRia. An Error reports the
 * generic Unknown error through arrayCallback and finishes. A Success hands its list, the stored
 * position, arrayCallback and featuredItemRelay to handleValue. emit passes COROUTINE_SUSPENDED on
 * when handleValue suspends and returns Unit otherwise.
 */
package app.audiocard;

import app.result.Result;
import app.bradenia.FeaturedItemRelay;

import app.zipline.ArrayCallback;

import com.nordetor.serdata.entities.ErrorEntity;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class MiviRiaCollector<T> implements FlowCollector {

    public final GetAudioCardByMiviRia getAudioCardByMiviRia;

    public final int position;

    public final ArrayCallback arrayCallback;

    public final FeaturedItemRelay featuredItemRelay;

    public MiviRiaCollector(GetAudioCardByMiviRia getAudioCardByMiviRia, int position, ArrayCallback arrayCallback, FeaturedItemRelay featuredItemRelay) {
        this.getAudioCardByMiviRia = getAudioCardByMiviRia;
        this.position = position;
        this.arrayCallback = arrayCallback;
        this.featuredItemRelay = featuredItemRelay;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Result result = (Result) value;
        Object outcome;
        GetAudioCardByMiviRia getAudioCardByMiviRia = this.getAudioCardByMiviRia;
        // getClass works as a null check: a null field throws NullPointerException before any
        // branch runs.
        getAudioCardByMiviRia.getClass();
        if (result instanceof Result.Error) {
            ErrorEntity error = ((Result.Error) result).error;
            ArrayCallback arrayCallback = this.arrayCallback;
            // The specific error is not forwarded; a generic one is reported instead.
            arrayCallback.invoke(ErrorEntity.Unknown.INSTANCE);
            return Unit.INSTANCE;
        }
        if (result instanceof Result.Success) {
            List list = (List) ((Result.Success) result).data;
            FeaturedItemRelay featuredItemRelay = this.featuredItemRelay;
            ArrayCallback callback = this.arrayCallback;
            // arrayCallback is passed as a plain Function1, which is the type handleValue takes
            // for its callback.
            outcome = getAudioCardByMiviRia.handleValue(this.position, (kotlin.jvm.functions.Function1) callback, featuredItemRelay, list, continuation);
            // A finished call yields Unit, whatever handleValue returned.
            if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                outcome = Unit.INSTANCE;
            }
            // Only the suspension marker is passed on, which lets the caller's coroutine wait for
            // handleValue.
            if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                return Unit.INSTANCE;
            }
            return outcome;
        }
        // Only a Result that is neither Error nor Success gets here.
        throw new NoWhenBranchMatchedException();
    }
}
