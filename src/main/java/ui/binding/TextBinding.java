/*
 * Checks that an existing ConstraintLayout root contains an image child and a text child, then
 * wraps only the root with type 1; the children are not kept.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

import views.RootViewProvider;

public final class TextBinding implements RootViewProvider {
	public final int type;
	public final ConstraintLayout rootLayout;

	public TextBinding(ConstraintLayout rootLayout, int type) {
		this.type = type;
		this.rootLayout = rootLayout;
	}

	public static TextBinding bind(View viewRoot) {
		// The cast runs before the checks, so a root of another class throws ClassCastException
		// before any child is looked up.
		ConstraintLayout rootLayout = (ConstraintLayout) viewRoot;
		int id = R.id.imageView;
		if (((AppCompatImageView) ViewBindings.findChildViewById(viewRoot, R.id.imageView)) != null) {
			id = R.id.textView;
			if (((AppCompatTextView) ViewBindings.findChildViewById(viewRoot, R.id.textView)) != null) {
				return new TextBinding(rootLayout, 1);
			}
		}
		// id names whichever child was missing: imageView if the first check fails, otherwise
		// textView.
		String missingId = viewRoot.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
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
