/*
 * Binds a header made of an image, title, subtitle and action view, either from views the caller
 * already has or by inflating its own layout. The two constructors differ in the action's type and
 * in mode. The first takes an image view as the action and records mode 1; the second takes a text
 * view and records mode 0, and inflate uses the second one. inflate checks each required child id
 * in turn and throws a NullPointerException naming the first one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {
    // Shared by several layouts; tells which one this binding belongs to.
    public final int mode;

    public final ConstraintLayout rootView;

    public final ConstraintLayout content;

    public final AppCompatImageView image;

    public final View action;

    public final TextView title;

    public final TextView subtitle;

    public HeaderBinding(ConstraintLayout rootView, ConstraintLayout content, AppCompatImageView image, AppCompatImageView action, TextView title, TextView subtitle) {
        // Mode 1 marks a binding whose action is an image view. The action field is typed View so
        // that both constructors can fill it.
        this.mode = 1;
        this.rootView = rootView;
        this.content = content;
        this.image = image;
        this.action = action;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so mode does not change the result here.
        switch (mode) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // false keeps the tree detached, so the caller must add getRoot() to a parent.
        View root = inflater.inflate(2131558655, parent, false);
        int id;
        missingId:
        {
            // Only the existence of this view is required; no field stores it.
            id = 2131361801;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            // content is the root itself, so rootView and content are the same object in an
            // inflated binding. The cast needs a ConstraintLayout at the top of the layout.
            ConstraintLayout content = (ConstraintLayout) root;

            id = 2131362693;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }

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
            TextView action = (TextView) ViewBindings.findChildViewById(root, id);
            if (action == null) {
                break missingId;
            }

            // The argument order matches the second constructor (image, title, subtitle, action),
            // which sets mode 0.
            return new HeaderBinding(content, content, image, title, subtitle, action);
        }
        // id still holds the value from the failed lookup, so the message names the first missing
        // view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public HeaderBinding(ConstraintLayout rootView, ConstraintLayout content, AppCompatImageView image, TextView title, TextView subtitle, TextView action) {
        this.mode = 0;
        this.rootView = rootView;
        this.content = content;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
    }

}
