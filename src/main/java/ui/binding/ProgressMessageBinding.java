/*
 * Holds a progress message view: a root, a progress slot, four icon slots and two texts, plus a
 * variant tag. There is no inflate. The nine-argument constructor accepts any variant, while the
 * eight-argument one fixes variant 1 and takes typed views. getRoot chooses the cast of its result
 * by variant, and the named getters return the icon and text fields.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProgressMessageBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    /**
     * The root is typed ViewGroup because getRoot expects a ConstraintLayout for variants 0 and 1
     * and a RelativeLayout for any other variant.
     */
    @NonNull
    public final ViewGroup rootView;
    @NonNull
    public final View pbMessage;
    @NonNull
    public final View ivFirst;
    @NonNull
    public final View ivSecond;
    @NonNull
    public final View ivThird;
    @NonNull
    public final View ivFourth;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvSubMessage;

    public ProgressMessageBinding(
            @NonNull ViewGroup rootView,
            @NonNull View pbMessage,
            @NonNull View ivFirst,
            @NonNull View ivSecond,
            @NonNull View ivThird,
            @NonNull View ivFourth,
            @NonNull TextView tvMessage,
            @NonNull TextView tvSubMessage,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.pbMessage = pbMessage;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.ivFourth = ivFourth;
        this.tvMessage = tvMessage;
        this.tvSubMessage = tvSubMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The cast is checked at runtime. A variant other than 0 or 1 whose root is not a
        // RelativeLayout throws ClassCastException here, and so does variant 0 or 1 with a root
        // that is not a ConstraintLayout.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            default:
                return (RelativeLayout) rootView;
        }
    }

    /**
     * In this constructor the three icons come before pbMessage, whereas in the general
     * constructor pbMessage is the second argument; ivFourth follows pbMessage.
     */
    public ProgressMessageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivFirst,
            @NonNull AppCompatImageView ivSecond,
            @NonNull AppCompatImageView ivThird,
            @NonNull ProgressBar pbMessage,
            @NonNull AppCompatImageView ivFourth,
            @NonNull TextView tvMessage,
            @NonNull TextView tvSubMessage) {
        this.variant = 1;
        this.rootView = rootView;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.pbMessage = pbMessage;
        this.ivFourth = ivFourth;
        this.tvMessage = tvMessage;
        this.tvSubMessage = tvSubMessage;
    }

    /** The four state icons and the two texts under the names the rows use. */
    @NonNull
    public View getFirstView() {
        return ivFirst;
    }

    @NonNull
    public View getSecondView() {
        return ivSecond;
    }

    @NonNull
    public View getThirdView() {
        return ivThird;
    }

    @NonNull
    public View getFourthView() {
        return ivFourth;
    }

    /**
     * getTitleView returns tvMessage, and getSubtitleView below returns tvSubMessage.
     */
    @NonNull
    public TextView getTitleView() {
        return tvMessage;
    }

    @NonNull
    public TextView getSubtitleView() {
        return tvSubMessage;
    }
}
