/*
 * A suspend lambda that logs a failed remote settings fetch under the SessionConfigFetcher tag.
 * create captures the message in a fresh instance. invoke builds that instance and runs it at
 * once. invokeSuspend writes the error log and returns Unit without ever suspending.
 */
package settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.util.Log;

@DebugMetadata(c = "com.google.firebase.sessions.settings.RemoteSettings$updateSettings$2$2", f = "RemoteSettings.kt", l = {}, m = "invokeSuspend")
public final class FetchErrorLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each call gets its own instance with arity 2, matching Function2, so concurrent
        // invocations never share the captured message.
        FetchErrorLogger logger = new FetchErrorLogger(2, completion);
        logger.L$0 = value;
        return (Continuation<Unit>) (Continuation) logger;
    }

    @Override
    public final Object invoke(Object message, Object completion) {
        // The message must be a String; any other type throws ClassCastException before anything
        // is logged.
        return ((FetchErrorLogger) (Continuation) this.create((String) message, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result holds a failure, its exception is rethrown here and nothing is
        // logged.
        ResultKt.throwOnFailure(result);
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) this.L$0));
        return Unit.INSTANCE;
    }

    // stub constructor; always fails
    public FetchErrorLogger() {
        super(0);
        throw null;
    }

    public FetchErrorLogger(int arity, Continuation completion) {
        super(arity, completion);
    }
}
