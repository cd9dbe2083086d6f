/*
 * View holder that only passes its view to BaseViewHolder.
 */
package app.detail.diff;

import android.view.View;

import base.BaseViewHolder;

public final class DetailViewHolder extends BaseViewHolder {
    public DetailViewHolder(View view) {
        super(view);
    }
}
