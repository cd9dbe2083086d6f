/*
 * One-argument click handler for the My Content fragment. Kind 0 shows the contextual dialog for a
 * ProgramModel, and any other kind navigates to a SectionModel and records an analytics click.
 * Results reach the screen only through the view model's eventLiveData. The argument must match
 * the model type of the chosen kind, or the cast throws ClassCastException.
 */
package app.mycontent.handlers

import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentNavigation
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel

class ProgramSectionActionHandler(val owner: MyContentFragment, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(param1: Any?): Any? {
        return when (kind) {
            0 -> {
                val programModel = param1 as ProgramModel
                val fragment = owner
                val vm = fragment.viewModel
                val event = MyContentNavigation.ShowProgramContextualDialog(programModel)
                vm.eventLiveData.value = event
                Unit
            }
            else -> {
                val sectionModel = param1 as SectionModel
                val fragment = owner
                val vm = fragment.viewModel
                // The section is identified by its programId, wrapped in ProgramEntry.Program just
                // as a program destination is; only the GoToSection event type differs.
                val event =
                    MyContentNavigation.GoToSection(ProgramEntry.Program(programId = sectionModel.programId))
                vm.eventLiveData.value = event
                // The event name is the localized series_full_coverage string, so the recorded
                // value varies with the locale, while itemName is the section title.
                vm.trackButtonClick(
                    eventName = fragment.resources.getString(
                        R.string.series_full_coverage
                    ),
                    itemName = sectionModel.title,
                    true
                )
                Unit
            }
        }
    }
}
