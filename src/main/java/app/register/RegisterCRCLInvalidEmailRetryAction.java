/*
 * Suspend lambda that sends ErrorEntity.InvalidEmail to a plain Function1 callback rather than to
 * a dispatcher. Each call to invoke goes through create, which wraps the same callback in a new
 * instance, and then runs invokeSuspend with Unit. The callback's own return value is discarded,
 * and Unit is returned.
 */
package app.register;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.nordetor.serdata.entities.ErrorEntity;

/**
 * Suspend lambda that reports ErrorEntity.InvalidEmail to the error callback exactly once
 * and never suspends.
 */
@DebugMetadata(
        c = "com.nordetor.ser.domain.register.RegisterCRCL$invoke$5",
        f = "RegisterCRCL.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RegisterCRCLInvalidEmailRetryAction extends SuspendLambda implements Function2
        {
    // Any consumer of ErrorEntity or of one of its supertypes is accepted. Its Unit result is
    // ignored.
    public final Function1<? super ErrorEntity, Unit> callback;

    public RegisterCRCLInvalidEmailRetryAction(Function1<? super ErrorEntity, Unit> callback, Continuation completion) {
        super(2, completion);
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new RegisterCRCLInvalidEmailRetryAction(this.callback, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RegisterCRCLInvalidEmailRetryAction) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resume value is rethrown before the callback is reached.
        ResultKt.throwOnFailure(result);
        this.callback.invoke(ErrorEntity.InvalidEmail.INSTANCE);
        return Unit.INSTANCE;
    }
}
