/*
 * Binds a section_carousel layout in one call. inflate creates it against parent without
 * attaching, finds the title, the info_section view and the list under the new root, and returns
 * them, or throws a NullPointerException naming the first missing id. Adding the root to parent is
 * left to the caller.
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

/**
 * Binding of section_carousel: a section row of the podcast home with its title, the "more"
 * area that opens the section (infoSection) and the horizontal list of its cards.
 */
public final class SectionCarouselBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final View infoSection;
    @NonNull
    public final RecyclerView list;

    public SectionCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull View infoSection, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.title = title;
        this.infoSection = infoSection;
        this.list = list;
    }

    /** Inflates section_carousel detached from parent. */
    @NonNull
    public static SectionCarouselBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.section_carousel, parent, false);
        // Each lookup runs only if the one before succeeded, and id is set before each, so falling
        // out of the ifs leaves it at the first missing view. With title found but info_section
        // missing, the message names R.id.info_section and list is never searched.
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(root, id);
        if (title != null) {
            id = R.id.info_section;
            View infoSection = ViewBindings.findChildViewById(root, id);
            if (infoSection != null) {
                id = R.id.list;
                RecyclerView list = ViewBindings.findChildViewById(root, id);
                if (list != null) {
                    // Throws ClassCastException if the root is not a ConstraintLayout.
                    return new SectionCarouselBinding((ConstraintLayout) root, title, infoSection, list);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Declared as View although rootView is a ConstraintLayout; callers needing the layout type
     * can use the field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
