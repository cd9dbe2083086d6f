/*
 * Sends a successful Play services task result, with the stored continuation, to one of three
 * static manager handlers, selected by the integer fixed at construction; the result is not
 * changed on the way.
 */
package com.nordetor.components.userpreference.managers;

import Rg.l_2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessRouterE implements OnSuccessListener {
    // Chooses which handler the result is forwarded to.
    public final int selector;
    public final l_2 continuation;

    public SuccessRouterE(int selector, l_2 continuation) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        // Selector 0 reaches the read-later count handler and 1 the all-authors handler, while
        // every other value, for example 8, falls to the single-author recovery handler.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onCountReadLaterNewsSuccess(this.continuation, result);
                break;
            case 1:
                TagAuthorsManagerImp.recoverAllAuthorsSuccess(this.continuation, result);
                break;
            default:
                TagAuthorsManagerImp.recoverAuthorSuccess(this.continuation, result);
        }

    }
}
