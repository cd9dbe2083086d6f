/*
 * Routes a successful Play services task result, with the continuation stored at construction, to
 * one of two static manager handlers chosen by the integer selector; the result is passed on
 * unchanged.
 */
package com.nordetor.components.userpreference.managers;

import Rg.l_2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessRouterC implements OnSuccessListener {
    // Chooses which handler the result is forwarded to.
    public final int selector;
    public final l_2 continuation;

    public SuccessRouterC(int selector, l_2 continuation) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        // Selector 0 reaches the timestamped read-later insert handler, and every other value,
        // such as 1 or -2, falls to the nested tag insert handler.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onInsertToReadLaterTimestampSuccess(this.continuation, result);
                break;
            default:
                TagAuthorsManagerImp.insertTagNestedSuccess(this.continuation, result);
        }

    }
}
