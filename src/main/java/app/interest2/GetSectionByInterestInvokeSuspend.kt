package app.interest2

import ads.CallbackAdapter
import ads.CallbackAdapter2
import app.interest.repository.InterestFetcher
import app.interest.repository.InterestTransform
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.result.Result

class GetSectionByInterestInvokeSuspend(
    private val getSectionByInterest: GetSectionByInterest,
    private val slug: String,
    private val onError: CallbackAdapter,
    private val onSuccess: CallbackAdapter2
) {

    suspend fun invokeSuspend(scope: CoroutineScope) {
        // Fetching runs on Dispatchers.IO; the collector below runs in the caller's coroutine.
        oi.h(
            flow(InterestFetcher(getSectionByInterest.repository, slug, null)),
            InterestTransform(3, null)
        ).flowOn(
            Dispatchers.IO
        ).collect(
            object : FlowCollector<Result<*>> {
                override suspend fun emit(value: Result<*>) {
                    if (value is Result.Error) {
                        onError.invoke(value.error)
                        // Returning early keeps the success cast below from ever seeing an error.
                        return
                    }
                    val result = value as Result.Success<*>
                    val data = result.data as ProgramsByCategoryEntity
                    // A null from this lookup is reported as ErrorEntity.Unknown, so each emission
                    // triggers exactly one callback.
                    val section = Eg.s.g0(data.sections)
                    if (section != null) {
                        onSuccess.invoke(section)
                    } else {
                        onError.invoke(ErrorEntity.Unknown)
                    }
                }
            }
        )
    }
}
