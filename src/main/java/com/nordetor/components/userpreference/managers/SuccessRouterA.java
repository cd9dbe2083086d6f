/*
 * Forwards a successful Play services task result, unchanged and with the stored continuation, to
 * one of three static manager handlers picked by a selector fixed at construction.
 */
package com.nordetor.components.userpreference.managers;

import Rg.l_2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessRouterA implements OnSuccessListener {
    // Chooses which handler the result is forwarded to.
    public final int selector;
    public final l_2 continuation;

    /**
     * The selector comes first here, the reverse of the failure routers, whose constructors take
     * the continuation first.
     */
    public SuccessRouterA(int selector, l_2 continuation) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        // Selectors 0 and 1 each pick a fixed handler, and every other value, such as 2 or -3,
        // lands in the default tag deletion handler.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onDeleteFromReadLaterSuccess(this.continuation, result);
                break;
            case 1:
                TagAuthorsManagerImp.insertAuthorNestedSuccess(this.continuation, result);
                break;
            default:
                TagAuthorsManagerImp.deleteTagSuccess(this.continuation, result);
        }

    }
}
