/*
 * Passes a successful Play services task result and the stored continuation to one of three static
 * manager handlers, chosen by the selector; like the other success routers, it takes the selector
 * as its first constructor argument.
 */
package com.nordetor.components.userpreference.managers;

import Rg.l_2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessRouterB implements OnSuccessListener {
    // Chooses which handler the result is forwarded to.
    public final int selector;
    public final l_2 continuation;

    public SuccessRouterB(int selector, l_2 continuation) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        // Selector 0 reaches the saved-news check and 1 the read-later recovery handler, while any
        // other value, for example 7, goes to the default tag insert handler.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onIsNewsSavedSuccess(this.continuation, result);
                break;
            case 1:
                BookmarksManagerImp.onRecoverReadLaterNewsSuccess(this.continuation, result);
                break;
            default:
                TagAuthorsManagerImp.insertTagSuccess(this.continuation, result);
        }

    }
}
