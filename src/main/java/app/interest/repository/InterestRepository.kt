package app.interest.repository

import base.BaseRepository
import app.interest.service.InterestService
import app.interest2.InterestNormalizer
import app.network2.toResult
import app.result.Result
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class InterestRepository(
    val interestService: InterestService
) : BaseRepository(0) {
    /**
     * Must be assigned before any collector calls stop on it.
     */
    lateinit var trace: Trace

    /**
     * The interests of the home menu, each name lower-cased with its first letter capitalised;
     * any failure is ErrorEntity.Unknown.
     */
    fun getInterests(): Flow<Result<List<MenuInterestEntity>>> = flow {
        when (val result = interestService.getInterests().toResult()) {
            is Result.Success -> InterestNormalizer(result.data).emitNormalized(this)
            is Result.Error -> emit(Result.Error(result.error))
        }
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }

    /**
     * One category's page, timed by a performance trace that stops when the answer arrives or
     * the request fails.
     */
    fun getPrograms(categoryId: String): Flow<Result<ProgramsByCategoryEntity>> = flow {
        val pageTrace = FirebasePerformance.getInstance().newTrace("Programas por categoria").apply { start() }
        trace = pageTrace
        val result = interestService.getProgramsByCategory(categoryId).toResult()
        pageTrace.stop()
        emit(result)
    }.catch { ProgramsByCategoryCollector(this@InterestRepository)(this, it) }

    /** The category's pages for one programme and section; any failure is ErrorEntity.Unknown. */
    fun getPrograms(categoryId: String, programId: String, sectionId: String): Flow<Result<List<ProgramsByCategoryEntity>>> = flow {
        emit(interestService.getProgramsByCategoryAndProduct(categoryId, programId, sectionId).toResult())
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }

    /** The category page of an interest, by its slug; any failure is ErrorEntity.Unknown. */
    fun getSectionByInterest(slug: String): Flow<Result<ProgramsByCategoryEntity>> = flow {
        emit(interestService.getSectionByInterest(slug).toResult())
    }.catch { emit(Result.Error(ErrorEntity.Unknown)) }

}
