package app.sectiondetail

import app.data.detail.GetProgramDetailErrorFlow
import app.data.detail.GetProgramDetailFlow
import app.data.detail.GetWithNormalizedFlow
import app.data.detail.ProgramDetailWithNormalizedErrorHandler
import app.interest2.StateCollector
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramCallbacks.ProgramFailureHandler
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramCallbacks.ProgramSuccessHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import login.LoginResultCollector

/**
 * Suspends until the chosen flow completes. Because flowOn sits last, the fetch and its error
 * handler both run on Dispatchers.IO. The collector and the callbacks run in the caller's context.
 */
internal suspend fun getProgramDetailContinuation(
    program_detail_loader: ProgramDetailLoader,
    id: String,
    normalized_name: String,
    error_callback: ProgramFailureHandler,
    success_callback: ProgramSuccessHandler,
) {
    val program_detail_repository = program_detail_loader.repository

    // Look the program up by its normalized name when one is given, else by id
    if (normalized_name.isNotEmpty()) {
        // An empty normalized_name selects the id branch, so an empty id is passed on unchecked.
        flow(GetWithNormalizedFlow(program_detail_repository, normalized_name))
            .catch(ProgramDetailWithNormalizedErrorHandler(program_detail_repository))
            .flowOn(Dispatchers.IO)
            .collect(LoginResultCollector(program_detail_loader, error_callback, success_callback, 1))
    } else {
        flow(GetProgramDetailFlow(program_detail_repository, id))
            .catch(GetProgramDetailErrorFlow(program_detail_repository))
            .flowOn(Dispatchers.IO)
            .collect(StateCollector(program_detail_loader, error_callback, success_callback, 6))
    }
}
