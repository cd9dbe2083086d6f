/*
 * Adapts an Animator listener to one of two jobs, chosen by which constructor runs. In mode 0 it
 * forwards start, end and cancel to an AnimationCallbacks target, dropping the Animator argument.
 * In mode 1 it adds each started animator to the holder's animators collection. When an animator
 * ends, mode 1 removes it from both that collection and the animator map, and cancel falls back to
 * the adapter's default.
 */
package view.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import maps.AnimatorMap;
import motion.AnimatorHolder;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    // 0: forwards to the callbacks; 1: tracks the holder's running animators
    public final int mode;
    /**
     * Holds the view in mode 0 and the AnimatorHolder in mode 1.
     */
    public final Object owner;
    /**
     * Holds the callbacks in mode 0 and the AnimatorMap in mode 1. The casts in every callback
     * depend on this pairing matching mode.
     */
    public final Object target;

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                ((AnimationCallbacks) target).onAnimationEnd();
                return;
            default:
                ((AnimatorMap) target).remove(animation);
                ((AnimatorHolder) owner).animators.remove(animation);
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0:
                ((AnimationCallbacks) target).onAnimationCancel();
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                ((AnimationCallbacks) target).onAnimationStart();
                return;
            default:
                ((AnimatorHolder) owner).animators.add(animation);
                return;
        }
    }

    public AnimatorCallbackAdapter(AnimationCallbacks callbacks, View view) {
        super();
        mode = 0;
        this.target = callbacks;
        this.owner = view;
    }

    public AnimatorCallbackAdapter(AnimatorHolder owner, AnimatorMap animators) {
        super();
        mode = 1;
        this.owner = owner;
        this.target = animators;
    }
}
