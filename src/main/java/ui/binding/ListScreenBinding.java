/*
 * Binds a list screen built around a RecyclerView, keeping the root, a content layout, an image,
 * the list and a title. inflate creates the tree, can add it to parent right away, and then checks
 * eight child ids in order. The first missing one stops the checks and produces a
 * NullPointerException naming that resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView image;

    public final RecyclerView list;

    public final TextView title;

    public ListScreenBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
                             AppCompatImageView image, RecyclerView list, TextView title) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.image = image;
        this.list = list;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The tree is always inflated unattached and then added explicitly below, so only
        // attachToParent controls attachment.
        View root = inflater.inflate(2131558839, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException; with false, a null parent is accepted. The view is added before
        // the lookups, so a later missing-view exception leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId:
        {
            // clTop, imageBg, loadingLayout and subtitle must exist and have these types, but the
            // binding does not keep them.
            id = 2131362180;
            ConstraintLayout clTop = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (clTop == null) {
                break missingId;
            }

            id = 2131362224;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362646;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362708;
            AppCompatImageView imageBg = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (imageBg == null) {
                break missingId;
            }

            id = 2131363163;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (list == null) {
                break missingId;
            }

            id = 2131363312;
            // The cast requires a ScrollView; a view of another type under this id throws
            // ClassCastException.
            ScrollView loadingLayout = (ScrollView) ViewBindings.findChildViewById(root, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = 2131363606;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131363628;
            TextView title = (TextView) ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a ConstraintLayout.
            return new ListScreenBinding((ConstraintLayout) root, contentLayout, image, list,
                    title);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
