/*
 * Forwards a Play services task failure, together with the continuation stored at construction, to
 * one of two static manager handlers chosen by an integer selector; nothing is caught or returned
 * here.
 */
package com.nordetor.components.userpreference.managers;

import Rg.p_2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureRouterA implements OnFailureListener {
    // Chooses which handler the exception is forwarded to.
    public final int selector;
    public final p_2 continuation;

    public FailureRouterA(p_2 continuation, int selector) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Selector 0 reaches the read-later deletion handler, and any other value, such as 1 or
        // -5, falls to the default author handler.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onDeleteFromReadLaterFailure(this.continuation, exception);
                break;
            default:
                TagAuthorsManagerImp.insertAuthorFailure(this.continuation, exception);
        }

    }
}
