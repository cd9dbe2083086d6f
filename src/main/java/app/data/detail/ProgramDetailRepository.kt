package app.data.detail

import api.ApiService
import base.BaseViewModel
import com.google.firebase.perf.metrics.Trace
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.result.Result

@Singleton
@Suppress("MemberVisibilityCanBePrivate")
class ProgramDetailRepository
@Inject
constructor(val service: ApiService) : BaseViewModel(0) {

    // Each fetch replaces this trace, and the error handler stops whichever trace is current.
    lateinit var trace: Trace

    // A failed fetch ends the flow with one Result.Error instead of an exception.
    fun getWithNormalized(programId: String) =
            flow<Result<ProgramDetailEntity?>> {
                ProgramDetailFetcher(this@ProgramDetailRepository, programId)(this)
            }.catch { e ->
                ProgramDetailWithNormalizedErrorHandler(this@ProgramDetailRepository)(this, e)
            }

}
