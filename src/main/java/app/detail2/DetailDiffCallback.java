/*
 * Tells RecyclerView's DiffUtil how to compare DetailDomainEntity items. Both checks use equals,
 * so an edited entity counts as a different item and is diffed as a removal plus an insertion
 * rather than an in-place change.
 */
package app.detail2;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.domain.entities.DetailDomainEntity;

public final class DetailDiffCallback extends DiffUtil.ItemCallback<DetailDomainEntity> {

  @Override
  public final boolean areItemsTheSame(final DetailDomainEntity oldItem,
    final DetailDomainEntity newItem) {
    return oldItem.equals(newItem);
  }

  @Override
  public final boolean areContentsTheSame(final DetailDomainEntity oldItem,
    final DetailDomainEntity newItem) {
    return oldItem.equals(newItem);
  }

}
