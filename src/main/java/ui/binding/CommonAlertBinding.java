/*
 * Inflates item_common_alert, attaches it only when asked, looks up the title first and then the
 * switch, and wraps them with the row root as clCommonAlert. A missing view throws
 * NullPointerException naming its id. There is no separate bind method, so this binding is only
 * created through inflate or the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordetor.ser.R;

/**
 * Binding for item_common_alert: one common alert of My alerts, with its name (title) and its
 * switch (secondView). clCommonAlert is the row itself, hidden for the alerts never shown.
 */
public final class CommonAlertBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clCommonAlert;
    @NonNull
    public final TextView title;
    @NonNull
    public final SwitchCompat secondView;

    public CommonAlertBinding(@NonNull ConstraintLayout clCommonAlert, @NonNull TextView title,
            @NonNull SwitchCompat secondView) {
        this.clCommonAlert = clCommonAlert;
        this.title = title;
        this.secondView = secondView;
    }

    @NonNull
    public static CommonAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_common_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id holds the title's id until the title is found and then moves to the switch's id, so
        // the throw below names whichever lookup failed first.
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(root, id);
        if (title != null) {
            id = R.id.secondView;
            SwitchCompat secondView = ViewBindings.findChildViewById(root, id);
            if (secondView != null) {
                // The root of item_common_alert must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return new CommonAlertBinding((ConstraintLayout) root, title, secondView);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The row view itself serves as the root; no separate root field exists.
     */
    @Override
    @NonNull
    public View getRoot() {
        return clCommonAlert;
    }
}
