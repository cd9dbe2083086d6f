/*
 * Wraps a layout whose root is itself the list. inflate inflates components_playlist_rv detached,
 * uses the root RecyclerView for both fields and tags the result variant 1. getRoot casts the root
 * by variant: to RecyclerView for 1 and to ConstraintLayout for any other value.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ser.R;

public final class RecyclerBinding2 implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ViewGroup rootView;
    @NonNull
    public final ViewGroup recyclerPlaylistItem;

    public RecyclerBinding2(
            @NonNull ViewGroup rootView,
            @NonNull ViewGroup recyclerPlaylistItem,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.recyclerPlaylistItem = recyclerPlaylistItem;
    }

    public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final int viewRes = R.layout.components_playlist_rv;
        View view = inflater.inflate(viewRes, parent, false);
        // The result is null-checked before the cast, and a root of another type then fails the
        // RecyclerView cast with ClassCastException.
        if (view == null) { throw new NullPointerException("rootView"); }
        RecyclerView recyclerView = (RecyclerView) view;
        // rootView and recyclerPlaylistItem are the same RecyclerView.
        return new RecyclerBinding2(recyclerView, recyclerView, 1);
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                // Variant 1 roots pass this cast; a variant 0 or other instance with a
                // RecyclerView root would fail the ConstraintLayout cast.
                return (RecyclerView) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }
}
