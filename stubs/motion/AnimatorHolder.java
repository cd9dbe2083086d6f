// Stand-in for the AndroidX transition that view/compat/AnimatorCallbackAdapter keeps current animators on (motion.AnimatorHolder): the list of its animators.
package motion;

import android.animation.Animator;

import java.util.ArrayList;

public class AnimatorHolder {
    public final ArrayList<Animator> animators = new ArrayList<>();
}
