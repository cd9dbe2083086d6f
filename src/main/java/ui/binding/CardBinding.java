/*
 * Holds a ConstraintLayout, a card view and a title TextView, and uses the integer type to choose
 * which one getRoot returns. Types 0 and 1 return the layout; any other value, including the 2 set
 * by the CardView constructor, returns the card view.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.RootViewProvider;

public final class CardBinding implements RootViewProvider {
	public final int type;
	public final ConstraintLayout rootLayout;
	public final View cardView;
	public final TextView titleText;

	public CardBinding(ConstraintLayout rootLayout, View cardView, TextView titleText, int type) {
		this.type = type;
		this.rootLayout = rootLayout;
		this.cardView = cardView;
		this.titleText = titleText;
	}

	@Override
	public final View getRoot() {
		switch (this.type) {
			case 0:
				return this.rootLayout;
			case 1:
				return this.rootLayout;
			default:
				// The cast means a type other than 0 or 1, built through the first constructor
				// with a view that is not a CardView, throws ClassCastException.
				return (CardView) this.cardView;
		}
	}

	public CardBinding(CardView cardView, ConstraintLayout rootLayout, TextView titleText) {
		this.type = 2;
		this.cardView = cardView;
		this.rootLayout = rootLayout;
		this.titleText = titleText;
	}
}
