/*
 * Bundles a ConstraintLayout root with two child views and a type tag; getRoot returns the same
 * layout for every type value, so the tag never changes which view is the root.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.RootViewProvider;

public final class ConstraintBinding implements RootViewProvider {
	public final int type;
	public final ConstraintLayout rootLayout;
	public final View firstView;
	public final View secondView;

	public ConstraintBinding(ConstraintLayout rootLayout, View firstView, View secondView, int type) {
		this.type = type;
		this.rootLayout = rootLayout;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	@Override
	public final View getRoot() {
		switch (this.type) {
			case 0:
				return this.rootLayout;
			default:
				return this.rootLayout;
		}
	}
}
