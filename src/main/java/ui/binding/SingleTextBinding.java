/*
 * Binds item_title_text_view. inflate inflates it detached, finds the tvTitle child, and throws
 * with that id's resource name if the child is absent. The root is cast to ConstraintLayout only
 * after the text is found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

public final class SingleTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTitle;

    public SingleTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    /**
     * There is only one required child, so a single check replaces the nested chain of checks used
     * by the larger bindings.
     */
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final int viewRes = R.layout.item_title_text_view;
        View view = inflater.inflate(viewRes, parent, false);
        int id;
        id = R.id.tvTitle;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
        // When the text is absent, the message ends with the resource name of R.id.tvTitle.
        if (tvTitle == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root of another type throws ClassCastException here, after the text check has passed.
        return new SingleTextBinding((ConstraintLayout) view, tvTitle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
