/*
 * Binds a titled row with a control and a nested list. inflate builds item_switch_recycler, finds
 * switchBox, tvSwitchTitle and rvContent in that order, throws with the resource name of the first
 * id not found, and tags the result variant 0. The four-argument constructor tags variant 2 and
 * stores an image in switchBox. The fields are typed View and the getters cast them back, so a
 * getter throws ClassCastException when its field holds another type.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

public final class SwitchRecyclerBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View switchBox;
    @NonNull
    public final View tvTitle;
    @NonNull
    public final View rvContent;

    public SwitchRecyclerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View switchBox,
            @NonNull View tvTitle,
            @NonNull View rvContent,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.switchBox = switchBox;
        this.tvTitle = tvTitle;
        this.rvContent = rvContent;
    }

    public static SwitchRecyclerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final int viewRes = R.layout.item_switch_recycler;
        View view = inflater.inflate(viewRes, parent, false);
        int id;
        id = R.id.switchBox;
        // The view is cast to SwitchCompat, the type getSwitchView casts back to later.
        SwitchCompat switchBox = (SwitchCompat) ViewBindings.findChildViewById(view, id);
        if (switchBox != null) {
            id = R.id.tvSwitchTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                id = R.id.rvContent;
                RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (rvContent != null) {
                    // The root is cast last, after all three children are found; 0 tags this
                    // layout.
                    return new SwitchRecyclerBinding((ConstraintLayout) view, switchBox, tvTitle, rvContent, 0);
                }
            }
        }
        // Example: if rvContent is absent, id is R.id.rvContent, and its resource name ends the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Here rvContent comes before tvTitle, unlike the general constructor.
     */
    public SwitchRecyclerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView switchBox,
            @NonNull RecyclerView rvContent,
            @NonNull TextView tvTitle) {
        this.variant = 2;
        this.rootView = rootView;
        this.switchBox = switchBox;
        this.rvContent = rvContent;
        this.tvTitle = tvTitle;
    }

    /** The switch of a variant 0 row (item_switch_recycler); other variants hold no switch. */
    @NonNull
    public SwitchCompat getSwitchView() {
        // In a variant 2 instance, switchBox holds an AppCompatImageView, so this cast throws
        // ClassCastException; check variant before calling.
        return (SwitchCompat) switchBox;
    }

    /** The row's title. */
    @NonNull
    public TextView getTitle() {
        // inflate and the variant 2 constructor both store a TextView here.
        return (TextView) tvTitle;
    }

    /** The row's nested list. */
    @NonNull
    public RecyclerView getRecyclerView() {
        return (RecyclerView) rvContent;
    }
}
