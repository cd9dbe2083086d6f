/*
 * Reacts when a category's switch is toggled on the interests screen. It first stores the new
 * checked state on its own category. Then it rewrites the active flag of every entry in the
 * fragment's current interest list. Finally it hands that same list to the view model to save.
 */
package app.interests;

import android.widget.CompoundButton;

import com.nordetor.ser.common.entities.CategoryEntity;
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment;
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsViewModel;

import java.util.List;

public final class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CategoryEntity category;
    public final MyInterestsFragment fragment;

    public CategoryCheckListener(CategoryEntity category, MyInterestsFragment fragment) {
        this.category = category;
        this.fragment = fragment;
    }

    /**
     * When the fragment is null, only this category's flag changes and nothing is saved. Example:
     * checking id 3 leaves only id 3 active in the list.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // This must come before the loop, because the loop reads the flag back through
        // getActive().
        this.category.setActive(checked);
        MyInterestsFragment fragment = this.fragment;
        if (fragment != null) {
            MyInterestsViewModel viewModel = fragment.getViewModel();
            CategoryEntity selected = this.category;
            Iterable<CategoryEntity> currentInterests = (Iterable) fragment.currentInterests;
            // Only the selected category stays active, and only while it is checked.
            for (CategoryEntity interest : currentInterests) {
                interest.setActive(interest.getId() == selected.getId() && selected.getActive());
            }
            // The list passed here is the same object that was iterated, so this cast relies on
            // currentInterests being a List.
            viewModel.saveInterests((List<CategoryEntity>) currentInterests);
        }
    }

}
