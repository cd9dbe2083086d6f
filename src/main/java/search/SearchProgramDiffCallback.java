package search;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.SearchProgramEntity;

/**
 * areItemsTheSame and areContentsTheSame both compare with equals, so entities must override
 * equals. Any changed field makes the two entries count as different.
 */
public final class SearchProgramDiffCallback extends DiffUtil.ItemCallback<SearchProgramEntity> {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(SearchProgramEntity searchProgramEntity,
						   SearchProgramEntity searchProgramEntity2) {
        return searchProgramEntity.equals(searchProgramEntity2);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(SearchProgramEntity searchProgramEntity,
						   SearchProgramEntity searchProgramEntity2) {
        return searchProgramEntity.equals(searchProgramEntity2);
    }
}
