/*
 * Callback that publishes a loaded state on the view model's LiveData, then stores the program
 * list on it.
 */
package app.programs

import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel

class ProgramListStateCollector(val fragment: ProgramListViewModel) :
    (ProgramListState.DataLoaded, List<ProgramModel>) -> Unit {

    /**
     *
     * Publica el estado cargado y guarda la lista de programas
     *
     */
    override fun invoke(state: ProgramListState.DataLoaded, programs: List<ProgramModel>) {
        // setValue must run on the main thread. It notifies active observers before programs is
        // assigned below.
        fragment.programListLiveData.setValue(state)
        fragment.programs = programs
    }
}
