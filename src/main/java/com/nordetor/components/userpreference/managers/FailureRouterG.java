/*
 * Forwards a Play services task failure and the stored continuation to one of two tag-and-author
 * manager handlers, picked by the selector set at construction; the exception goes through
 * untouched.
 */
package com.nordetor.components.userpreference.managers;

import Rg.p_2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureRouterG implements OnFailureListener {
    // Chooses which handler the exception is forwarded to.
    public final int selector;
    public final p_2 continuation;

    public FailureRouterG(p_2 continuation, int selector) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Selector 0 picks the nested author insert handler, and every other value, such as 4,
        // falls to the default tag deletion handler.
        switch (this.selector) {
            case 0:
                TagAuthorsManagerImp.insertAuthorNestedFailure(this.continuation, exception);
                break;
            default:
                TagAuthorsManagerImp.deleteTagFailure(this.continuation, exception);
        }

    }
}
