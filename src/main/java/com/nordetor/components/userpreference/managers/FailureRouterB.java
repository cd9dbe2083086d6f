/*
 * Passes a Play services task failure and the stored continuation on to one of two static manager
 * handlers, picked by the selector fixed at construction; the exception is handed over unchanged.
 */
package com.nordetor.components.userpreference.managers;

import Rg.p_2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureRouterB implements OnFailureListener {
    // Chooses which handler the exception is forwarded to.
    public final int selector;
    public final p_2 continuation;

    public FailureRouterB(p_2 continuation, int selector) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Selector 0 reaches the timestamped read-later insert handler, and every other value, for
        // example 3, takes the default tag insert branch.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onInsertToReadLaterTimestampFailure(this.continuation, exception);
                break;
            default:
                TagAuthorsManagerImp.insertTagFailure(this.continuation, exception);
        }

    }
}
