/*
 * Argument-free callbacks for an animation's start, end and cancel events.
 */
package view.compat;

public interface AnimationCallbacks {
    void onAnimationCancel();

    void onAnimationStart();

    void onAnimationEnd();
}
