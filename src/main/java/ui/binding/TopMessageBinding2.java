/*
 * Holds a ConstraintLayout root and one CustomMessageTop child. There is no inflate or lookup, so
 * the caller supplies both views, and getRoot returns the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop;

public final class TopMessageBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * topMessage is stored as passed in; this class neither configures nor reads it.
     */
    @NonNull
    public final CustomMessageTop topMessage;

    public TopMessageBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull CustomMessageTop topMessage) {
        this.rootView = rootView;
        this.topMessage = topMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
