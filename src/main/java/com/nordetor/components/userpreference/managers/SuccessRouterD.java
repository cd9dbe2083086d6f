/*
 * Forwards a successful Play services task result and the stored continuation to one of three
 * static handlers picked by the selector; two belong to the manager classes and the default
 * belongs to the shared repository base class.
 */
package com.nordetor.components.userpreference.managers;

import Rg.l_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.nordetor.components.userpreference.repository.BaseRepository;

public final class SuccessRouterD implements OnSuccessListener {
    // Chooses which handler the result is forwarded to.
    public final int selector;
    public final l_2 continuation;

    public SuccessRouterD(int selector, l_2 continuation) {
        this.selector = selector;
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        // Selector 0 reaches the read-later insert handler and 1 the all-tags recovery handler,
        // while any other value, such as 2, is handed to BaseRepository.onSuccess in the
        // repository package.
        switch (this.selector) {
            case 0:
                BookmarksManagerImp.onInsertToReadLaterSuccess(this.continuation, result);
                break;
            case 1:
                TagAuthorsManagerImp.recoverAllTagsSuccess(this.continuation, result);
                break;
            default:
                BaseRepository.onSuccess(this.continuation, result);
        }

    }
}
