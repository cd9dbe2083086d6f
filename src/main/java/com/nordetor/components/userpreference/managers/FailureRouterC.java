/*
 * Routes a Play services task failure, with the continuation held since construction, to one of
 * two static manager handlers chosen by the integer selector; the exception is passed through
 * untouched.
 */
package com.nordetor.components.userpreference.managers;

import Rg.p_2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureRouterC implements OnFailureListener {
    // Chooses which handler the exception is forwarded to.
    public final int selector;
    public final p_2 continuation;

    public FailureRouterC(p_2 continuation, int selector) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Selector 0 reaches the read-later insert handler, and any other value, such as 2 or -1,
        // goes to the default all-tags recovery handler.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onInsertToReadLaterFailure(this.continuation, exception);
                break;
            default:
                TagAuthorsManagerImp.recoverAllTagsFailure(this.continuation, exception);
        }

    }
}
