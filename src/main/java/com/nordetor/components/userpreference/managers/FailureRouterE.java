/*
 * Sends a Play services task failure with the stored continuation to one of three static manager
 * handlers, selected by the integer fixed at construction; the exception goes through unchanged.
 */
package com.nordetor.components.userpreference.managers;

import Rg.p_2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureRouterE implements OnFailureListener {
    // Chooses which handler the exception is forwarded to.
    public final int selector;
    public final p_2 continuation;

    public FailureRouterE(p_2 continuation, int selector) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Selector 0 reaches the read-later count handler and 1 the all-authors handler, while any
        // other value, such as 5, falls to the default single-author recovery handler.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onCountReadLaterNewsFailure(this.continuation, exception);
                break;
            case 1:
                TagAuthorsManagerImp.recoverAllAuthorsFailure(this.continuation, exception);
                break;
            default:
                TagAuthorsManagerImp.recoverAuthorFailure(this.continuation, exception);
        }

    }
}
