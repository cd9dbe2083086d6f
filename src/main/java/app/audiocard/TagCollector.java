/*
 * Collects Result values for GetAudioCardByTag. An Error sends the generic Unknown error to
 * errorCallback and stops there. A Success gives its list, the stored position, errorCallback and
 * featuredItemOpener to handleResponse. emit returns COROUTINE_SUSPENDED when handleResponse
 * suspends and Unit in every other case.
 */
package app.audiocard;

import app.data.Result;
import app.bradenia.FeaturedItemOpener;

import app.zipline.ErrorCallback;

import com.nordetor.serdata.entities.ErrorEntity;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class TagCollector<T> implements FlowCollector {

    public final GetAudioCardByTag getAudioCardByTag;

    public final int position;

    public final ErrorCallback errorCallback;

    public final FeaturedItemOpener featuredItemOpener;

    public TagCollector(GetAudioCardByTag getAudioCardByTag, int position, ErrorCallback errorCallback, FeaturedItemOpener featuredItemOpener) {
        this.getAudioCardByTag = getAudioCardByTag;
        this.position = position;
        this.errorCallback = errorCallback;
        this.featuredItemOpener = featuredItemOpener;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Result result = (Result) value;
        Object outcome;
        GetAudioCardByTag getAudioCardByTag = this.getAudioCardByTag;
        // getClass throws NullPointerException if the field is null, before either branch runs.
        getAudioCardByTag.getClass();
        if (result instanceof Result.Error) {
            ErrorEntity error = ((Result.Error) result).error;
            ErrorCallback errorCallback = this.errorCallback;
            // The specific error is not forwarded; a generic one is reported instead.
            errorCallback.invoke(ErrorEntity.Unknown.INSTANCE);
            return Unit.INSTANCE;
        }
        if (result instanceof Result.Success) {
            List list = (List) ((Result.Success) result).data;
            FeaturedItemOpener featuredItemOpener = this.featuredItemOpener;
            ErrorCallback callback = this.errorCallback;
            // The list cast is unchecked, and the position passed in is the one given at
            // construction.
            outcome = getAudioCardByTag.handleResponse(this.position, callback, featuredItemOpener, list, continuation);
            // Any completed result is replaced by Unit.
            if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                outcome = Unit.INSTANCE;
            }
            // The suspension marker is returned as is, so the caller suspends until handleResponse
            // resumes it.
            if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                return Unit.INSTANCE;
            }
            return outcome;
        }
        // Reached only for a Result that is neither Error nor Success.
        throw new NoWhenBranchMatchedException();
    }
}
