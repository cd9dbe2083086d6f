/*
 * Consumer that runs with the new permission status once a permission task ends. It reports the
 * requested permission, the status stored at construction and the new status to
 * PromptPermissionAction.g through the stored receiver. It then removes the task from the
 * dispatcher's tracked collection, so a finished task is no longer held there.
 */
package app.push2;

import android.os.ResultReceiver;

import com.urbanairship.actions.PromptPermissionAction;

public final class PermissionDialogCallback implements Y.a_2 {
    public final com.urbanairship.actions.e_2 action;
    public final PromptPermissionAction.a_2 request;
    public final jg.e_2 status;
    public final ResultReceiver receiver;
    public final Xf.e_2 dispatcher;

    public PermissionDialogCallback(com.urbanairship.actions.e_2 permissionTask, PromptPermissionAction.a_2 options, jg.e_2 permissionStatus, ResultReceiver resultReceiver, Xf.e_2 dispatcher) {
        this.action = permissionTask;
        this.request = options;
        this.status = permissionStatus;
        this.receiver = resultReceiver;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void accept(Object newPermissionStatus) {
        com.urbanairship.actions.e_2 permissionTask = this.action;
        PromptPermissionAction.a_2 options = this.request;
        jg.e_2 permissionStatus = this.status;
        ResultReceiver resultReceiver = this.receiver;
        Xf.e_2 dispatcher = this.dispatcher;
        jg.e_2 permissionStatus2 = (jg.e_2) newPermissionStatus;
        permissionTask.f.getClass();
        // options.c is the requested permission, and the new status is the accept argument cast to
        // jg.e_2.
        PromptPermissionAction.g(options.c, permissionStatus, permissionStatus2, resultReceiver);
        Xf.d_2 pending = dispatcher.g;
        // The removal holds the lock of the collection it changes.
        synchronized (pending.a) {
            pending.a.remove(permissionTask);
        }
    }
}
