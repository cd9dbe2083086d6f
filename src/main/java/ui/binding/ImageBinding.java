/*
 * Pairs a FrameLayout root with an AppCompatImageView; getRoot returns the frame, and the image is
 * reached through its public field.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import views.RootViewProvider;

public final class ImageBinding implements RootViewProvider {
	public final FrameLayout rootLayout;
	public final AppCompatImageView image;

	public ImageBinding(FrameLayout rootLayout, AppCompatImageView image) {
		this.rootLayout = rootLayout;
		this.image = image;
	}

	@Override
	public final View getRoot() {
		return this.rootLayout;
	}
}
