/*
 * Binds the item_date row. inflate finds btnItem, which is cast to a RecyclerView, and the
 * tvDateTitle text; it throws with the resource name of the first id not found and tags the result
 * variant 0. The constructor takes btnItem as any ViewGroup and tvTitle as any View, and getRoot
 * ignores the variant.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

public final class RecyclerTextBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ViewGroup btnItem;
    @NonNull
    public final View tvTitle;

    public RecyclerTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ViewGroup btnItem,
            @NonNull View tvTitle,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.btnItem = btnItem;
        this.tvTitle = tvTitle;
    }

    public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final int viewRes = R.layout.item_date;
        View view = inflater.inflate(viewRes, parent, false);
        int id;
        id = R.id.btnItem;
        // This child is cast to RecyclerView, so a view of another type under this id throws
        // ClassCastException rather than the missing-view error.
        RecyclerView btnItem = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (btnItem != null) {
            id = R.id.tvDateTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                // The root is cast last, only after both children are found.
                return new RecyclerTextBinding((ConstraintLayout) view, btnItem, tvTitle, 0);
            }
        }
        // Example: if tvDateTitle is absent, id is R.id.tvDateTitle here, and its resource name
        // ends the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
