// Stand-in for the AndroidX view overlay host that view/compat/ParentInvalidateListener invalidates (decor.AnimatorHost): the container view, and the content that belongs to a host.
package decor;

import android.view.ViewGroup;

public class AnimatorHost {
    public ViewGroup container;

    /** Content drawn on a host. */
    public static class Content {
        public AnimatorHost host;
    }
}
