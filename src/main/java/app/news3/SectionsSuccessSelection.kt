package app.news3

import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.ser.presentation.screens.news.SerNewsViewModel

/**
 * After the news sections load, marks the one the feed shows as selected: the section with the
 * name of the view model's current selection ("Portada" at first), else the first one. The
 * others are cleared, and the view model keeps the selected section. An empty list changes
 * nothing.
 */
class SectionsSuccessSelection(
    private val sections: List<NewsSectionEntity>,
    private val viewModel: SerNewsViewModel
) {
    operator fun invoke() {
        if (sections.isEmpty()) return
        val selected = sections.firstOrNull { it.name == viewModel.selectedSection.name } ?: sections[0]
        sections.forEach { it.isSelected = it === selected }
        viewModel.selectedSection = selected
    }
}
