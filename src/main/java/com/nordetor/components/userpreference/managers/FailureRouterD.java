/*
 * Sends a Play services task failure and the stored continuation to one of three static manager
 * handlers, chosen by the selector given at construction; the exception is passed on unchanged and
 * nothing is returned.
 */
package com.nordetor.components.userpreference.managers;

import Rg.p_2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureRouterD implements OnFailureListener {
    // Chooses which handler the exception is forwarded to.
    public final int selector;
    public final p_2 continuation;

    public FailureRouterD(p_2 continuation, int selector) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Selector 0 reaches the bookmarks recovery handler and 1 the nested tag handler, while
        // every other value, for example 2 or -1, lands in the default tag recovery handler.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onRecoverReadLaterNewsFailure(this.continuation, exception);
                break;
            case 1:
                TagAuthorsManagerImp.insertTagNestedFailure(this.continuation, exception);
                break;
            default:
                TagAuthorsManagerImp.recoverTagFailure(this.continuation, exception);
        }

    }
}
