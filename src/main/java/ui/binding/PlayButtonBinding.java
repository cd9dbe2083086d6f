/*
 * Binds a row with a play button, image, title, subtitle and duration, inflated from its own
 * layout. inflate looks up the required children one after another inside a labeled block and
 * breaks out on the first null. It then throws a NullPointerException whose message is the
 * resource name of that id. On success, root and content are both set to the inflated top view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;

public final class PlayButtonBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ButtonPlay playButton;

    public final ConstraintLayout content;

    public final AppCompatImageView image;

    public final TextView title;

    public final TextView subtitle;

    public final TextView duration;

    public PlayButtonBinding(ConstraintLayout rootView, ButtonPlay playButton,
                             ConstraintLayout content, AppCompatImageView image, TextView title,
                             TextView subtitle, TextView duration) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.content = content;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static PlayButtonBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                            @androidx.annotation.Nullable ViewGroup parent) {
        // Inflated without attaching to parent, so the caller adds getRoot() itself.
        View root = inflater.inflate(2131558651, parent, false);
        int id;
        missingId:
        {
            // The play button is looked up first, so a layout that lacks it fails here before any
            // other check runs.
            id = 2131362059;
            ButtonPlay playButton = (ButtonPlay) ViewBindings.findChildViewById(root, id);
            if (playButton == null) {
                break missingId;
            }

            // content is the root cast to ConstraintLayout, so it is the same object as rootView.
            // A layout with another top-level type fails with ClassCastException here, after the
            // play button check and before the image check.
            ConstraintLayout content = (ConstraintLayout) root;

            id = 2131362693;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }

            // This id is only checked for existence; no field takes the view.
            id = 2131362704;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = 2131363600;
            TextView title = (TextView) ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            id = 2131363601;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131363603;
            // The duration must be a TextView; a view of another type under this id throws
            // ClassCastException.
            TextView duration = (TextView) ViewBindings.findChildViewById(root, id);
            if (duration == null) {
                break missingId;
            }

            return new PlayButtonBinding((ConstraintLayout) root, playButton, content, image, title,
                    subtitle, duration);
        }
        // id keeps the value of the failed lookup. For example, if the subtitle is absent, id
        // holds the subtitle's id, and getResourceName turns it into the full name shown in the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
