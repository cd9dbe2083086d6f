/*
 * Binds a list with a title under a ConstraintLayout root. inflate builds it from
 * components_recyclerview_with_title, requiring constPrincipal, recyclerList and tvListTitle in
 * that order, and tags the result variant 0. The four-argument constructor tags variant 2 and puts
 * a TextView where variant 0 has the RecyclerView, so recyclerList is typed View and must be cast
 * according to the variant.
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

public final class RecyclerTitleBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View constPrincipal;
    /**
     * This is a RecyclerView in variant 0 and a TextView in variant 2.
     */
    @NonNull
    public final View recyclerList;
    @NonNull
    public final TextView tvTitle;

    public RecyclerTitleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View constPrincipal,
            @NonNull View recyclerList,
            @NonNull TextView tvTitle,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.constPrincipal = constPrincipal;
        this.recyclerList = recyclerList;
        this.tvTitle = tvTitle;
    }

    public static RecyclerTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout is inflated detached, with parent used only for the root's layout params.
        View root = inflater.inflate(R.layout.components_recyclerview_with_title, parent, false);
        int id;
        id = R.id.constPrincipal;
        ConstraintLayout constPrincipal = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (constPrincipal != null) {
            id = R.id.recyclerList;
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerList != null) {
                id = R.id.tvListTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
                if (tvTitle != null) {
                    // The root is cast only after all three children were found; 0 tags this
                    // layout.
                    return new RecyclerTitleBinding((ConstraintLayout) root, constPrincipal, recyclerList, tvTitle, 0);
                }
            }
        }
        // Example: if recyclerList is absent, id is R.id.recyclerList, and its resource name ends
        // the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Here tvTitle comes before recyclerList, the reverse of the general constructor; both are
     * TextViews, so swapped arguments would compile without any error.
     */
    public RecyclerTitleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constPrincipal,
            @NonNull TextView tvTitle,
            @NonNull TextView recyclerList) {
        this.variant = 2;
        this.rootView = rootView;
        this.constPrincipal = constPrincipal;
        this.tvTitle = tvTitle;
        this.recyclerList = recyclerList;
    }
}
