/*
 * Builds a confirmation flow from the host's repository and the label, wraps it with an error
 * handler, moves it onto the default dispatcher and collects it to completion, all as one
 * suspendable job. invoke always runs a fresh copy made by create, so each run starts with
 * collecting false. The collecting field is the job's only state: it lets invokeSuspend tell a
 * first entry from a resumption after collection suspended.
 */
package app.confirm;

import app.kotlin.Unit;
import app.kotlin.ResultKt;

import app.coroutines.Continuation2;

import app.coroutines.internal.DebugMetadata;
import app.coroutines.internal.SuspendLambda;

import app.functions.Function2;

import app.repository.ConfirmRepository;
import app.repository.ConfirmFlowBuilder;
import app.repository.ConfirmErrorHandler;

import app.coroutines.core.CoroutineScope;
import app.coroutines.core.Dispatchers;

import app.flow.FlowKt;
import app.flow.FlowTransform;
import app.flow.FlowSource;

import app.coroutines.scheduling.IoDispatcher;
import app.coroutines.scheduling.DefaultDispatcher;

import app.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.nordetor.ser.domain.splash.ConfirmSplash$invoke$1", f = "ConfirmSplash.kt", l = {}, m = "invokeSuspend")
public final class ConfirmSplashJob extends SuspendLambda implements Function2 {
    public final PlayerEvents host;
    public final String label;
    public boolean collecting;

    public ConfirmSplashJob(PlayerEvents playerevents, String label, Continuation2<? super ConfirmSplashJob> continuation2) {
        // Arity 2 matches the Function2 form (scope, continuation) that invoke receives.
        super(2, (Continuation2) continuation2);
        this.host = playerevents;
        this.label = label;
    }

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> continuation2) {
        // The value argument is ignored; only host and label carry over into the copy.
        return (Continuation2<Unit>) (Continuation2) new ConfirmSplashJob(host, label, (Continuation2) continuation2);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation2) {
        return ((ConfirmSplashJob) (Object) create((CoroutineScope) coroutinescope, (Continuation2) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result handed in on resumption is rethrown here before any work is done.
        ResultKt.throwOnFailure(object);
        // Resumed after the collection suspended: it has finished, so only complete.
        if (collecting) return Unit.INSTANCE;
        ConfirmRepository confirmrepository = host.repository;
        String label = this.label;
        // Builds the confirmation flow together with its error handler.
        ConfirmFlowBuilder confirmflowbuilder = new ConfirmFlowBuilder(confirmrepository, label, null);
        FlowSource<Object> flowsource = new FlowSource<Object>(confirmflowbuilder);
        ConfirmErrorHandler confirmerrorhandler = new ConfirmErrorHandler(confirmrepository, null);
        FlowTransform flowtransform = new FlowTransform(flowsource, confirmerrorhandler);
        IoDispatcher ioDispatcher = Dispatchers.SCHEDULER;
        // Set before collecting, so that a resumption after suspension takes the early return
        // instead of building and collecting a second flow.
        collecting = true;
        // A COROUTINE_SUSPENDED result is passed straight up so the caller waits; resuming later
        // re-enters invokeSuspend.
        if (FlowKt.collect(FlowKt.flowOn(flowtransform, DefaultDispatcher.INSTANCE), this) == coroutinesingletons) return coroutinesingletons;
        // Completes once the flow has been collected.
        return Unit.INSTANCE;
    }
}
