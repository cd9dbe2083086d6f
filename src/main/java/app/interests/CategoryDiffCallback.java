/*
 * Tells DiffUtil how to compare category entries. Both the identity check and the content check
 * delegate to CategoryEntity.equals, so items match only when equals holds.
 */
package app.interests;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.CategoryEntity;

public final class CategoryDiffCallback extends DiffUtil.ItemCallback<CategoryEntity> {
    @Override
    public boolean areItemsTheSame(CategoryEntity categoryEntity, CategoryEntity other) {
        return categoryEntity.equals(other);
    }

    @Override
    public boolean areContentsTheSame(CategoryEntity categoryEntity, CategoryEntity other) {
        return categoryEntity.equals(other);
    }

}
