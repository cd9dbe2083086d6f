package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Most child fields are plain View because their concrete class depends on variant.
 */
public final class PlayerListBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View secondLayout;
    @NonNull
    public final View firstLayout;
    @NonNull
    public final View imageView;
    @NonNull
    public final TextView recyclerView;
    @NonNull
    public final View titleView;

    /**
     * General constructor. titleView (recyclerList argument) is typed TextView here, so instances
     * built through it hold a TextView in that field.
     */
    public PlayerListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View constEpisodes,
            @NonNull View constHeader,
            @NonNull View ivPrevious,
            @NonNull TextView tvTitle,
            @NonNull TextView recyclerList,
            int variant) {
        this.variant = variant;
        this.rootLayout = rootView;
        this.secondLayout = constEpisodes;
        this.firstLayout = constHeader;
        this.imageView = ivPrevious;
        this.recyclerView = tvTitle;
        this.titleView = recyclerList;
    }

    /**
     * Inflates components_episodes detached from parent. The final call matches the six-argument
     * constructor, so the result is always variant 2.
     */
    public static PlayerListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.components_episodes, parent, false);
        int id;
        id = R.id.constEpisodes;
        ConstraintLayout constEpisodes = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constEpisodes != null) {
            id = R.id.constHeader;
            ConstraintLayout constHeader = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constHeader != null) {
                // ivIcon, ivSecondary and tvEpisodes must be present but are not stored. Dropping
                // any of them from the layout makes inflate throw.
                id = R.id.ivIcon;
                if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.ivPrevious;
                    AppCompatImageView ivPrevious = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (ivPrevious != null) {
                        id = R.id.ivSecondary;
                        if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.recyclerList;
                            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (recyclerList != null) {
                                id = R.id.tvEpisodes;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    // The title comes from tvEpisodeTitle.
                                    id = R.id.tvEpisodeTitle;
                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvTitle != null) {
                                        return new PlayerListBinding((ConstraintLayout) view, constEpisodes,
                                                constHeader, ivPrevious, recyclerList, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID of the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Yields variant 2, where titleView holds the RecyclerView recyclerList. Here recyclerList
     * comes before tvTitle in the argument list.
     */
    public PlayerListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constEpisodes,
            @NonNull ConstraintLayout constHeader,
            @NonNull AppCompatImageView ivPrevious,
            @NonNull RecyclerView recyclerList,
            @NonNull TextView tvTitle) {
        this.variant = 2;
        this.rootLayout = rootView;
        this.secondLayout = constEpisodes;
        this.firstLayout = constHeader;
        this.imageView = ivPrevious;
        this.titleView = recyclerList;
        this.recyclerView = tvTitle;
    }
}
