/*
 * Holds a ConstraintLayout root, a RecyclerView and a subtitle text view built by the caller, plus
 * a mode value. getRoot returns rootView for every mode, so mode only records which layout
 * produced the binding.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemBinding implements ViewBinding {

    // Shared by several layouts; tells which one this binding belongs to.
    public final int mode;

    public final ConstraintLayout rootView;

    public final RecyclerView list;

    public final TextView subtitle;

    public RecyclerItemBinding(ConstraintLayout rootView, RecyclerView list, TextView subtitle,
                               int mode) {
        this.mode = mode;
        this.rootView = rootView;
        this.list = list;
        this.subtitle = subtitle;
    }

    @Override
    public final View getRoot() {
        switch (mode) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

}
