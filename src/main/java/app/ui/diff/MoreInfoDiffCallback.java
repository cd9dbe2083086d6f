/*
 * Tells DiffUtil how to compare MoreInfoEntity items. Both checks use equals, so an entity whose
 * fields change counts as a different item, not as the same item with changed contents.
 */
package app.ui.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.MoreInfoEntity;

public final class MoreInfoDiffCallback extends DiffUtil.ItemCallback<MoreInfoEntity> {
	@Override
	public final boolean areItemsTheSame(MoreInfoEntity oldItem, MoreInfoEntity newItem) {
		return oldItem.equals(newItem);
	}

	@Override
	public final boolean areContentsTheSame(MoreInfoEntity oldItem, MoreInfoEntity newItem) {
		return oldItem.equals(newItem);
	}
}
