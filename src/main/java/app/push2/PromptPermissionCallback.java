/*
 * Consumer with two modes, picked by the constructor used and kept in mode, sharing untyped
 * fields. Mode 0 takes a permission status and asks the manager, through d, to request the
 * permission, with a PermissionResultHandler to receive the result. Mode 1 takes a request result
 * and logs it. It then records the new status through manager.e, passes the result to the
 * handler's b and drops the request from manager.g.
 */
package app.push2;

import Qf.k_2;
import Qf.o_2;

import android.os.ResultReceiver;

import com.urbanairship.actions.PromptPermissionAction;

import jg.j_2;

public final class PromptPermissionCallback implements Y.a_2 {
    /**
     * Holds a PromptPermissionAction in mode 0 and a jg.b_2 permission in mode 1. request and
     * receiver are shared the same way, and accept casts each one back by mode.
     */
    public final Object action;
    public final j_2 manager;
    public final Object request;
    public final Object receiver;
    /**
     * Each constructor sets this value, so the casts in accept match the stored types.
     */
    public final int mode;

    public PromptPermissionCallback(j_2 permissionManager, jg.b_2 permission, o_2 resultHandler, jg.c_2 permissionRequest) {
        this.mode = 1;
        this.manager = permissionManager;
        this.action = permission;
        this.request = resultHandler;
        this.receiver = permissionRequest;
    }

    public PromptPermissionCallback(PromptPermissionAction promptPermissionAction, j_2 permissionManager, PromptPermissionAction.a_2 options, ResultReceiver resultReceiver) {
        this.mode = 0;
        this.action = promptPermissionAction;
        this.manager = permissionManager;
        this.request = options;
        this.receiver = resultReceiver;
    }

    @Override
    public final void accept(Object result) {
        switch (mode) {
            case 0:
                jg.e_2 status = (jg.e_2) result;
                PromptPermissionAction action = (PromptPermissionAction) this.action;
                action.getClass();
                PromptPermissionAction.a_2 request = (PromptPermissionAction.a_2) this.request;
                jg.b_2 permission = request.c;
                j_2 manager = this.manager;
                // The status received here becomes the handler's earlier status. It is later
                // reported together with the request's result.
                PermissionResultHandler handler = new PermissionResultHandler(action, request, manager, status, (ResultReceiver) this.receiver);
                manager.d(permission, request.a, handler);
                return;
            // Only reached in mode 1.
            default:
                j_2 manager2 = this.manager;
                Object[] array = new Object[2];
                jg.b_2 permission2 = (jg.b_2) this.action;
                array[0] = permission2;
                o_2 resultHandler = (o_2) this.request;
                jg.c_2 request2 = (jg.c_2) this.receiver;
                jg.d_2 permissionResult = (jg.d_2) result;
                array[1] = permissionResult;
                manager2.getClass();
                k_2.b("Permission %s request result: %s", array);
                manager2.e(permission2, permissionResult.a);
                resultHandler.b(permissionResult);
                // The removal holds the lock of manager.g itself.
                synchronized (manager2.g) {
                    manager2.g.remove(request2);
                }
                return;
        }
    }
}
