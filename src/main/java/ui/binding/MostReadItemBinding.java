/*
 * Binds one most-read news row to its ConstraintLayout root and four child views. Unlike the other
 * bindings it has no bind method. inflate both creates the row from R.layout.most_read_item and
 * finds the image, title, section and date views, and it never attaches the row to the parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordetor.ser.R;

/**
 * Binding of most_read_item: one row of the most read news, with its photo, title, section and
 * date.
 */
public final class MostReadItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView section;
    @NonNull
    public final TextView date;

    public MostReadItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull TextView title, @NonNull TextView section, @NonNull TextView date) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.section = section;
        this.date = date;
    }

    /** Inflates most_read_item detached from parent. */
    @NonNull
    public static MostReadItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is declared @NonNull and only supplies layout params; attaching the row is
        // left to the caller.
        View root = inflater.inflate(R.layout.most_read_item, parent, false);
        // Each nested if reassigns id before its lookup, so a failure leaves id at the missing
        // view. For example, a row without a date view fails with id equal to R.id.date after the
        // three earlier views were found.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(root, id);
        if (image != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title != null) {
                id = R.id.section;
                TextView section = ViewBindings.findChildViewById(root, id);
                if (section != null) {
                    id = R.id.date;
                    TextView date = ViewBindings.findChildViewById(root, id);
                    if (date != null) {
                        // Reached only when all four lookups succeeded. The cast throws
                        // ClassCastException if the inflated root is not a ConstraintLayout.
                        return new MostReadItemBinding((ConstraintLayout) root, image, title, section, date);
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Declared to return View rather than ConstraintLayout, so callers get the root without its
     * concrete type.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
