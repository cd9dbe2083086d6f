/*
 * Acts as both the failure and the success listener of a Play services task, handing each outcome
 * with the stored continuation to one fixed static handler. There is no selector, and the two
 * handlers belong to different manager classes.
 */
package com.nordetor.components.userpreference.managers;

import Rg.l_2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ResultRouter implements OnFailureListener, OnSuccessListener {
    public final l_2 continuation;

    public ResultRouter(l_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Exception exception) {
        BookmarksManagerImp.onIsNewsSavedFailure(this.continuation, exception);
    }

    @Override
    public void onSuccess(Object result) {
        TagAuthorsManagerImp.insertAuthorSuccess(this.continuation, result);
    }
}
