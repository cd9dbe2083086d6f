package search;

import androidx.recyclerview.widget.q_2;

import com.nordetor.ser.common.entities.SearchProgramEntity;

/**
 * a and b both compare with equals, so entities must override equals. Any changed field makes the
 * two entries count as different.
 */
public final class SearchProgramDiffCallback extends q_2.e_2<SearchProgramEntity> {
    @Override // androidx.recyclerview.widget.q_2.e_2
    public final boolean a(SearchProgramEntity searchProgramEntity,
						   SearchProgramEntity searchProgramEntity2) {
        return searchProgramEntity.equals(searchProgramEntity2);
    }

    @Override // androidx.recyclerview.widget.q_2.e_2
    public final boolean b(SearchProgramEntity searchProgramEntity,
						   SearchProgramEntity searchProgramEntity2) {
        return searchProgramEntity.equals(searchProgramEntity2);
    }
}
