/*
 * A three-argument suspend lambda used as an error handler: each invoke builds a fresh instance
 * holding the throwable and runs its body at once, printing the error's message to standard output
 * and returning Unit. The first (collector) argument is ignored.
 */
package app.elrino.domain;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.nordetor.ser.domain.elriNo.GetElriNo$invokeRepo$2", f = "GetElriNo.kt", l = {}, m = "invokeSuspend")
public final class InvokeRepoErrorLogger extends SuspendLambda implements Function3 {
    public Throwable error;

    public InvokeRepoErrorLogger(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        InvokeRepoErrorLogger logger = new InvokeRepoErrorLogger(3, (Continuation) continuation);
        logger.error = (Throwable) throwable;
        return logger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failed Result, so nothing is printed in that case.
        ResultKt.throwOnFailure(obj);
        // getMessage may return null, and println then prints the text null.
        System.out.println((Object) this.error.getMessage());
        return Unit.INSTANCE;
    }
}
