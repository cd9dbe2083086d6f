/*
 * Loads a program's detail from the loader's repository, by normalized name when that is non-empty
 * and otherwise by id, and passes every emitted Result to the loader's buildProgramDetail with
 * both callbacks. The fetch and its catch handler run on Dispatchers.IO, while collection runs in
 * the calling coroutine, which stays suspended until the flow completes.
 */
package app.sectiondetail

import app.data.detail.GetProgramDetailErrorFlow
import app.data.detail.GetProgramDetailFlow
import app.data.detail.GetWithNormalizedFlow
import app.data.detail.ProgramDetailWithNormalizedErrorHandler
import app.result.Result
import com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun getProgramDetailContinuation(
    program_detail_loader: ProgramDetailLoader,
    id: String,
    normalized_name: String,
    error_callback: (ErrorEntity?) -> Unit,
    success_callback: (MutableList<DetailDomainEntity>?) -> Unit,
) {
    val program_detail_repository = program_detail_loader.repository

    // Look the program up by its normalized name when one is given, else by id
    if (normalized_name.isNotEmpty()) {
        // The fetch object is called with the flow's collector, and the handler gets the collector
        // and the exception, so it can emit a replacement Result instead of failing the flow.
        flow<Result<ProgramDetailEntity>> { GetWithNormalizedFlow(program_detail_repository, normalized_name)(this) }
            .catch { ProgramDetailWithNormalizedErrorHandler(program_detail_repository)(this, it) }
            .flowOn(Dispatchers.IO)
            .collect { program_detail_loader.buildProgramDetail(error_callback, success_callback, it) }
    } else {
        flow<Result<ProgramDetailEntity>> { GetProgramDetailFlow(program_detail_repository, id)(this) }
            .catch { GetProgramDetailErrorFlow(program_detail_repository)(this, it) }
            .flowOn(Dispatchers.IO)
            .collect { program_detail_loader.buildProgramDetail(error_callback, success_callback, it) }
    }
}
