/*
 * Consumer for the result of a permission request started by PromptPermissionAction. If options.b
 * is set and the result is DENIED with its b flag set, it sends the user to system settings and
 * then queues a new permission task on the dispatcher. For DISPLAY_NOTIFICATIONS the settings
 * target is the app's notification settings; for any other permission it calls
 * PromptPermissionAction.e(). Any other result goes straight to the receiver.
 */
package app.push2;

import Qf.k_2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ResultReceiver;

import com.urbanairship.UAirship;
import com.urbanairship.actions.PromptPermissionAction;

import jg.j_2;

public final class PermissionResultHandler implements Y.a_2 {
    public final PromptPermissionAction action;
    public final PromptPermissionAction.a_2 request;
    public final j_2 manager;
    public final jg.e_2 result;
    public final ResultReceiver receiver;

    public PermissionResultHandler(PromptPermissionAction promptPermissionAction, PromptPermissionAction.a_2 options, j_2 permissionManager, jg.e_2 permissionStatus, ResultReceiver resultReceiver) {
        this.action = promptPermissionAction;
        this.request = options;
        this.manager = permissionManager;
        this.result = permissionStatus;
        this.receiver = resultReceiver;
    }

    @Override
    public final void accept(Object permissionResult) {
        jg.d_2 permissionResult2 = (jg.d_2) permissionResult;
        PromptPermissionAction promptPermissionAction = this.action;
        promptPermissionAction.getClass();
        PromptPermissionAction.a_2 options = this.request;
        jg.b_2 permission = options.c;
        // All three conditions must hold; if any one fails, the else branch reports the result
        // directly.
        if (options.b && permissionResult2.a == jg.e_2.DENIED && permissionResult2.b) {
            openSettings:
            {
                if (permission == jg.b_2.DISPLAY_NOTIFICATIONS) {
                    // Open the app's notification settings, falling back to the legacy extras
                    Context context = UAirship.a();
                    // On API 26 and later the package name goes under the platform extra key. A
                    // successful launch breaks out of the label and skips the fallback intent.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                .putExtra("android.provider.extra.APP_PACKAGE", UAirship.c()).addFlags(268435456);
                        try {
                            context.startActivity(intent);
                            break openSettings;
                        } catch (ActivityNotFoundException e) {
                            // A failed launch is only logged here, and control falls through to
                            // the older-extras intent below.
                            k_2.a(e, "Failed to launch notification settings.");
                        }
                    }
                    // Used below API 26, or after the first launch failed, with the package name
                    // and uid under the older extra keys.
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("app_package", UAirship.c()).addFlags(268435456)
                            .putExtra("app_uid", UAirship.a().getApplicationInfo().uid);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        k_2.a(e, "Failed to launch notification settings.");
                        // Both launches failed, so this path ends the same way as a permission
                        // that is not notifications.
                        PromptPermissionAction.e();
                    }
                } else {
                    PromptPermissionAction.e();
                }
            }
            // Runs after any settings path. It queues a new task carrying the same action,
            // manager, options, earlier status and receiver on the dispatcher for the app context.
            Xf.e_2 dispatcher = Xf.e_2.b(UAirship.a());
            dispatcher.a(new com.urbanairship.actions.e_2(promptPermissionAction, this.manager, options, this.result, this.receiver, dispatcher));
        } else {
            // Reports the permission, the status stored at construction and the result's status a
            // to PromptPermissionAction.g.
            PromptPermissionAction.g(permission, this.result, permissionResult2.a, this.receiver);
        }
    }
}
