/*
 * Forwards a Play services task failure, along with the stored continuation, to one of two
 * tag-and-author manager handlers chosen by the selector; the exception is passed on unchanged.
 */
package com.nordetor.components.userpreference.managers;

import Rg.p_2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureRouterF implements OnFailureListener {
    // Chooses which handler the exception is forwarded to.
    public final int selector;
    public final p_2 continuation;

    public FailureRouterF(p_2 continuation, int selector) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception it) {
        // Selector 0 picks the author deletion handler, and any other value, for example 1 or 9,
        // reaches the notification update handler.
        switch (this.selector) {
            case 0:
                TagAuthorsManagerImp.deleteAuthorFailure(this.continuation, it);
                break;
            default:
                TagAuthorsManagerImp.updateNotificationFailure(this.continuation, it);
        }

    }
}
