/*
 * Pairs a ConstraintLayout root with one Button; getRoot hands back that layout, so callers attach
 * the root and reach the button through its field.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.RootViewProvider;

public final class ButtonBinding implements RootViewProvider {
	public final ConstraintLayout rootLayout;
	public final Button button;

	public ButtonBinding(ConstraintLayout rootLayout, Button button) {
		this.rootLayout = rootLayout;
		this.button = button;
	}

	@Override
	public final View getRoot() {
		return this.rootLayout;
	}
}
