/*
 * Pairs a FrameLayout root with a SearchVideoRecyclerView; getRoot returns the frame, and the list
 * is reached through its public final field.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.nordetor.ser.presentation.components.recyclerSearchVideo.SearchVideoRecyclerView;

import views.RootViewProvider;

public final class SearchVideoBinding implements RootViewProvider {
	public final FrameLayout rootLayout;
	public final SearchVideoRecyclerView searchVideoList;

	public SearchVideoBinding(FrameLayout rootLayout, SearchVideoRecyclerView searchVideoList) {
		this.rootLayout = rootLayout;
		this.searchVideoList = searchVideoList;
	}

	@Override
	public final View getRoot() {
		return this.rootLayout;
	}
}
