/*
 * Coroutine body that copies one player state into every audio model held by a view model. The
 * view model and the state are captured at construction. create builds a fresh instance with the
 * same pair for each run, and invoke runs that instance at once with Unit as the resumed value.
 * invokeSuspend never suspends and returns Unit once the loop ends.
 */
package app.playlist;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2;
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel;
import com.nordetor.serdata.entities.player.state.SERStateEntity;

import java.util.Iterator;
import java.util.List;

/**
 * Updates the state of the audios that are currently being followed.
 */
@DebugMetadata(
        c = "com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel$updateFollowedAudiosState$1",
        f = "MyPlaylistViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class MyPlaylistFollowedStateUpdate extends SuspendLambda implements Function2
        {
    public final MyPlaylistViewModel2 viewModel;
    public final SERStateEntity state;

    public MyPlaylistFollowedStateUpdate(MyPlaylistViewModel2 viewModel, SERStateEntity state, Continuation<? super MyPlaylistFollowedStateUpdate> completion) {
        // Arity 2 matches Function2: the lambda takes a scope and a continuation.
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new MyPlaylistFollowedStateUpdate(this.viewModel, this.state, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MyPlaylistFollowedStateUpdate) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown here, before any model is touched.
        ResultKt.throwOnFailure(result);

        List<MyPlaylistAudioModel> audios = this.viewModel.getAudios();

        // A null audio list leaves every model unchanged, and Unit is still returned.
        if (audios != null) {
            Iterator<MyPlaylistAudioModel> iterator = audios.iterator();

            while (iterator.hasNext()) {
                MyPlaylistAudioModel model = iterator.next();
                // Every model is given the same state object, so all of them end up with identical
                // player state.
                model.playerState.setValue(this.state);
            }
        }

        return Unit.INSTANCE;
    }
}
