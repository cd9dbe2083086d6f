/*
 * Forwards a successful Play services task result and the stored continuation to one of three
 * tag-and-author manager handlers, chosen by the selector set at construction.
 */
package com.nordetor.components.userpreference.managers;

import Rg.l_2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessRouterF implements OnSuccessListener {
    // Chooses which handler the result is forwarded to.
    public final int selector;
    public final l_2 continuation;

    public SuccessRouterF(int selector, l_2 continuation) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object it) {
        // Selector 0 picks tag recovery and 1 picks author deletion, while any other value, such
        // as 2 or -1, reaches the notification update handler.
        switch (this.selector) {
            case 0:
                TagAuthorsManagerImp.recoverTagSuccess(this.continuation, it);
                break;
            case 1:
                TagAuthorsManagerImp.deleteAuthorSuccess(this.continuation, it);
                break;
            default:
                TagAuthorsManagerImp.updateNotificationSuccess(this.continuation, it);
        }

    }
}
