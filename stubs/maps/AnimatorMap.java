// Stand-in for the AndroidX transition's map of running animators that view/compat/AnimatorCallbackAdapter removes from (maps.AnimatorMap): an ArrayMap keyed by animator.
package maps;

import android.animation.Animator;

import androidx.collection.ArrayMap;

public class AnimatorMap extends ArrayMap<Animator, Object> {
}
