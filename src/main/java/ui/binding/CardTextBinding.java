/*
 * Holds the views of a message card under a ConstraintLayout root: a card or container, an icon, a
 * title and a subtitle slot, plus a variant tag. inflate builds the card from set_error_message by
 * looking up each required child by id in a fixed nested order, and it returns variant 2 only when
 * every child is found. Otherwise it throws with the resource name of the first absent id. The
 * five-argument constructor tags variant 1 and stores other view types in the same fields, so
 * rootMessage, ivIcon and subTitleMessage are typed View while titleMessage is a TextView in both.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

public final class CardTextBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View rootMessage;
    @NonNull
    public final View ivIcon;
    @NonNull
    public final TextView titleMessage;
    @NonNull
    public final View subTitleMessage;

    public CardTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View rootMessage,
            @NonNull AppCompatImageView ivIcon,
            @NonNull TextView titleMessage,
            @NonNull TextView subTitleMessage,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.rootMessage = rootMessage;
        this.ivIcon = ivIcon;
        this.titleMessage = titleMessage;
        this.subTitleMessage = subTitleMessage;
    }

    public static CardTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is inflated detached (attachToParent false), and parent only supplies the
        // layout params for the root's attributes.
        View root = inflater.inflate(R.layout.set_error_message, parent, false);
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // before any missing-view check.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // id always holds the id being looked up, so after any failed check it still names the
        // absent view for the message at the end.
        int id;
        id = R.id.rootMessage;
        CardView rootMessage = (CardView) ViewBindings.findChildViewById(root, id);
        if (rootMessage != null) {
            id = R.id.ivMessageIcon;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (ivIcon != null) {
                id = R.id.titleMessage;
                TextView titleMessage = (TextView) ViewBindings.findChildViewById(root, id);
                if (titleMessage != null) {
                    id = R.id.subTitleMessage;
                    TextView subTitleMessage = (TextView) ViewBindings.findChildViewById(root, id);
                    if (subTitleMessage != null) {
                        // This line is reached only when all four children were found, and 2 tags
                        // this layout.
                        return new CardTextBinding(rootLayout, rootMessage, ivIcon, titleMessage, subTitleMessage, 2);
                    }
                }
            }
        }
        // Example: if the icon is absent, id is still R.id.ivMessageIcon here, and the exception
        // message ends with that id's resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public CardTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootMessage,
            @NonNull ConstraintLayout ivIcon,
            @NonNull RecyclerView subTitleMessage,
            @NonNull TextView titleMessage) {
        // In variant 1, rootMessage and ivIcon are ConstraintLayouts and subTitleMessage is a
        // RecyclerView, so code reading these fields must check variant before casting them.
        this.variant = 1;
        this.rootView = rootView;
        this.rootMessage = rootMessage;
        this.ivIcon = ivIcon;
        this.subTitleMessage = subTitleMessage;
        this.titleMessage = titleMessage;
    }
}
