/*
 * Binds two news item layouts into one holder type: inflate builds the RelativeLayout-rooted
 * news_item layout as type 0, and inflateList builds the ConstraintLayout-rooted news_short_item
 * layout as type 2. Each factory looks up required children one at a time, keeps the ID being
 * checked in a local, and throws NullPointerException naming that ID as soon as a lookup returns
 * null. getRoot uses the type to cast rootLayout back to the class the factory stored.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

import views.RootViewProvider;

public final class NewsItemBinding implements RootViewProvider {
	/**
	 * 0 when built by inflate, 2 when built by the seven-view constructor; getRoot picks its cast
	 * from this value.
	 */
	public final int type;
	public final ViewGroup rootLayout;
	public final View primaryView;
	public final View secondaryView;
	/**
	 * These slots are typed View because the two layouts put different widget classes in the same
	 * slot, e.g. primaryView is an AppCompatButton for type 0 but a TextView for type 2, so
	 * callers cast according to type.
	 */
	public final View thumbnailImage;
	public final View badgeView;
	public final View titleText;
	public final View descriptionText;

	/**
	 * type is taken as given, so a value whose cast in getRoot does not match rootLayout's class
	 * makes getRoot throw ClassCastException.
	 */
	public NewsItemBinding(ViewGroup rootLayout, View primaryView, View secondaryView,
			View thumbnailImage, ImageView badgeImage, View titleText, View descriptionText, int type) {
		this.type = type;
		this.rootLayout = rootLayout;
		this.primaryView = primaryView;
		this.secondaryView = secondaryView;
		this.thumbnailImage = thumbnailImage;
		this.badgeView = badgeImage;
		this.titleText = titleText;
		this.descriptionText = descriptionText;
	}

	public static NewsItemBinding inflate(LayoutInflater inflater) {
		// Passes a null parent, so the root is neither attached nor given layout params from a
		// container.
		View root = inflater.inflate(R.layout.news_item, null, false);
		// id always holds the view being looked up, so after a failed lookup it names exactly that
		// view; e.g. with btnMain present and btnSecondary absent the message reports btnSecondary
		// and no later lookup runs.
		int id = R.id.btnMain;
		AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btnMain);
		if (primaryButton != null) {
			id = R.id.btnSecondary;
			AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btnSecondary);
			if (secondaryButton != null) {
				id = R.id.imgThumbnail;
				AppCompatImageView thumbnailImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imgThumbnail);
				if (thumbnailImage != null) {
					id = R.id.ivLogo;
					AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivLogo);
					if (badgeImage != null) {
						id = R.id.tvLabel;
						TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.tvLabel);
						if (titleText != null) {
							id = R.id.tvNewsTitle;
							TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.tvNewsTitle);
							if (descriptionText != null) {
								// Casting the root to RelativeLayout throws ClassCastException if
								// the layout's top element is another class.
								return new NewsItemBinding((RelativeLayout) root, primaryButton, secondaryButton, thumbnailImage, badgeImage, titleText, descriptionText, 0);
							}
						}
					}
				}
			}
		}
		// getResourceName turns the numeric ID into its resource name for the message.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static NewsItemBinding inflateList(LayoutInflater inflater, ViewGroup group) {
		View root = inflater.inflate(R.layout.news_short_item, group, false);
		int id = R.id.cvCard;
		// cvCard and cvNews are only checked for presence; neither is stored in the binding.
		if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.cvCard)) != null) {
			id = R.id.cvNews;
			if (((CardView) ViewBindings.findChildViewById(root, R.id.cvNews)) != null) {
				id = R.id.imgNewsThumbnail;
				AppCompatImageView thumbnailImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imgNewsThumbnail);
				if (thumbnailImage != null) {
					id = R.id.tvDate;
					TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.tvDate);
					if (titleText != null) {
						id = R.id.tvDescription;
						TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.tvDescription);
						if (descriptionText != null) {
							id = R.id.tvTag;
							TextView primaryView = (TextView) ViewBindings.findChildViewById(root, R.id.tvTag);
							if (primaryView != null) {
								id = R.id.viewDividerBottom;
								View secondaryView = ViewBindings.findChildViewById(root, R.id.viewDividerBottom);
								if (secondaryView != null) {
									id = R.id.viewSpace;
									View badgeView = ViewBindings.findChildViewById(root, R.id.viewSpace);
									if (badgeView != null) {
										// The seven-argument constructor fixes type 2 and takes
										// tvTag as primaryView, viewDividerBottom as secondaryView
										// and viewSpace as badgeView.
										return new NewsItemBinding((ConstraintLayout) root, thumbnailImage, titleText, descriptionText, primaryView, secondaryView, badgeView);
									}
								}
							}
						}
					}
				}
			}
		}
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public final View getRoot() {
		switch (this.type) {
			case 0:
				return (RelativeLayout) this.rootLayout;
			case 1:
				return (ConstraintLayout) this.rootLayout;
			default:
				return (ConstraintLayout) this.rootLayout;
		}
	}

	public NewsItemBinding(ConstraintLayout rootLayout, AppCompatImageView thumbnailImage, TextView titleText, TextView descriptionText, TextView primaryView, View secondaryView, View badgeView) {
		this.type = 2;
		this.rootLayout = rootLayout;
		this.thumbnailImage = thumbnailImage;
		this.titleText = titleText;
		this.descriptionText = descriptionText;
		this.primaryView = primaryView;
		this.secondaryView = secondaryView;
		this.badgeView = badgeView;
	}
}
