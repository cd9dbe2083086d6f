/*
 * Binds two list layouts into one holder: inflate builds player_recycler as type 1 with a
 * RecyclerView in contentGroup, and inflateNews builds route_recycler as type 2 with a
 * SerNewsRecyclerView in contentView. Both check each required child in order and throw
 * NullPointerException naming the first missing ID. getRoot returns rootLayout for every type.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.recyclerSerNews.SerNewsRecyclerView;

import views.RootViewProvider;

public final class RecyclerBinding implements RootViewProvider {
	public final int type;
	public final ConstraintLayout rootLayout;
	public final ViewGroup contentGroup;
	public final TextView titleText;
	/**
	 * Typed View because inflate stores the divider here while inflateNews stores the news list.
	 */
	public final View contentView;

	public RecyclerBinding(ConstraintLayout rootLayout, ViewGroup contentGroup, TextView titleText, View contentView, int type) {
		this.type = type;
		this.rootLayout = rootLayout;
		this.contentGroup = contentGroup;
		this.titleText = titleText;
		this.contentView = contentView;
	}

	public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup group) {
		// Uses group only for layout params and does not attach the root.
		View root = inflater.inflate(R.layout.player_recycler, group, false);
		int id = R.id.player_recycler;
		RecyclerView contentGroup = (RecyclerView) ViewBindings.findChildViewById(root, R.id.player_recycler);
		if (contentGroup != null) {
			id = R.id.tvRecyclerTitle;
			TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.tvRecyclerTitle);
			if (titleText != null) {
				id = R.id.viewDividerBottom;
				View contentView = ViewBindings.findChildViewById(root, R.id.viewDividerBottom);
				if (contentView != null) {
					return new RecyclerBinding((ConstraintLayout) root, contentGroup, titleText, contentView, 1);
				}
			}
		}
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static RecyclerBinding inflateNews(LayoutInflater inflater, ViewGroup group) {
		View root = inflater.inflate(R.layout.route_recycler, group, false);
		int id = R.id.npRoutes;
		ConstraintLayout contentGroup = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.npRoutes);
		if (contentGroup != null) {
			id = R.id.npSeparator;
			// npSeparator and npWhite must exist but are not kept; contentGroup here is the
			// npRoutes layout, not a list.
			if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.npSeparator)) != null) {
				id = R.id.npWhite;
				if (((AppCompatImageView) ViewBindings.findChildViewById(root, R.id.npWhite)) != null) {
					id = R.id.route_recycler;
					SerNewsRecyclerView contentView = (SerNewsRecyclerView) ViewBindings.findChildViewById(root, R.id.route_recycler);
					if (contentView != null) {
						id = R.id.tvRouteTitle;
						TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.tvRouteTitle);
						if (titleText != null) {
							// The four-argument constructor fixes type 2 and takes the list before
							// the title, unlike the five-argument one.
							return new RecyclerBinding((ConstraintLayout) root, contentGroup, contentView, titleText);
						}
					}
				}
			}
		}
		// e.g. with npRoutes and npSeparator present but npWhite absent, id is npWhite and the
		// message names it.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public final View getRoot() {
		switch (this.type) {
			case 0:
				return this.rootLayout;
			case 1:
				return this.rootLayout;
			default:
				return this.rootLayout;
		}
	}

	public RecyclerBinding(ConstraintLayout rootLayout, ConstraintLayout contentGroup, SerNewsRecyclerView contentView, TextView titleText) {
		this.type = 2;
		this.rootLayout = rootLayout;
		this.contentGroup = contentGroup;
		this.contentView = contentView;
		this.titleText = titleText;
	}
}
