/*
 * Copies an animator's current Int value into a FragmentContainerView's bottom margin on each
 * frame. The other three margins stay as they are. If the view's params are not
 * MarginLayoutParams, the update does nothing; a non-Int animated value falls back to
 * bottomMargin.
 */
package app.home3

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView

class MarginAnimatorListener(
    private val view: FragmentContainerView,
    private val bottomMargin: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            val animatePosition: Int = (animation.animatedValue as? Int) ?: bottomMargin
            params.setMargins(
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                animatePosition
            )
            // Reassigning the params is what makes the view lay out again with the new margin.
            view.layoutParams = params
        }
    }
}
