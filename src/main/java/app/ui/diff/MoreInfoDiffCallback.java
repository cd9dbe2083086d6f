package app.ui.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.MoreInfoEntity;

/**
 * Both checks use full equals, so any changed field makes the items differ in both.
 */
public final class MoreInfoDiffCallback extends DiffUtil.ItemCallback {
	@Override
	public final boolean areItemsTheSame(Object oldItem, Object newItem) {
		return ((MoreInfoEntity) oldItem).equals((MoreInfoEntity) newItem);
	}

	@Override
	public final boolean areContentsTheSame(Object oldItem, Object newItem) {
		return ((MoreInfoEntity) oldItem).equals((MoreInfoEntity) newItem);
	}
}
