/*
 * Collects Result values from a flow and turns each one into either an error report or a list
 * handed on for further work. An Error calls the player callback with the generic Unknown error
 * and finishes. A Success passes its list, the stored position and both stored callbacks to
 * GetAudioCardByAudio.handleResponse, and emit suspends only when that call does.
 */
package app.audiocard;

import app.data.Result;
import app.json.PlayerModuleLambda;

import app.bradenia.FeaturedItemSelector;

import com.nordetor.serdata.entities.ErrorEntity;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class AudioCardByAudioCollector<T> implements FlowCollector {

    public final GetAudioCardByAudio getAudioCardByAudio;

    public final int position;

    public final PlayerModuleLambda playerModuleLambda;

    public final FeaturedItemSelector featuredItemSelector;

    public AudioCardByAudioCollector(GetAudioCardByAudio getAudioCardByAudio, int position, PlayerModuleLambda playerModuleLambda, FeaturedItemSelector featuredItemSelector) {
        this.getAudioCardByAudio = getAudioCardByAudio;
        this.position = position;
        this.playerModuleLambda = playerModuleLambda;
        this.featuredItemSelector = featuredItemSelector;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Result result = (Result) value;
        Object outcome;
        GetAudioCardByAudio getAudioCardByAudio = this.getAudioCardByAudio;
        // Calling getClass throws NullPointerException here if the field is null, before either
        // branch runs.
        getAudioCardByAudio.getClass();
        if (result instanceof Result.Error) {
            ErrorEntity error = ((Result.Error) result).error;
            PlayerModuleLambda playerModuleLambda = this.playerModuleLambda;
            // The specific error is not forwarded; a generic one is reported instead.
            playerModuleLambda.invoke(ErrorEntity.Unknown.INSTANCE);
            return Unit.INSTANCE;
        }
        if (result instanceof Result.Success) {
            List list = (List) ((Result.Success) result).data;
            FeaturedItemSelector featuredItemSelector = this.featuredItemSelector;
            PlayerModuleLambda callback = this.playerModuleLambda;
            // The data is cast to List without checking its elements, and handleResponse receives
            // it along with the position fixed at construction.
            outcome = getAudioCardByAudio.handleResponse(this.position, callback, featuredItemSelector, list, continuation);
            // Any result that is not the suspension marker becomes Unit, so whatever
            // handleResponse returned on completion is dropped.
            if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                outcome = Unit.INSTANCE;
            }
            // COROUTINE_SUSPENDED is returned unchanged so the collecting coroutine suspends until
            // handleResponse resumes it.
            if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                return Unit.INSTANCE;
            }
            return outcome;
        }
        // Reached only by a Result that is neither Error nor Success.
        throw new NoWhenBranchMatchedException();
    }
}
