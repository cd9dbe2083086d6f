package app.cover2

import app.result.Result
import com.nordetor.ser.common.entities.CoverPageEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class GetSectionsInvoke(
    private val useCase: CoverPageLoader,
    private val section: (ErrorEntity) -> Unit,
    private val callback: (CoverPageEntity) -> Unit,
) {

    /**
     * Section results from the repository are read on IO and handled in the caller's context: an
     * error is reported as Unknown, a cover page goes through resolveFeaturedSections.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {

        useCase.repository.getScreenSections()
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Error -> section(ErrorEntity.Unknown)
                    is Result.Success -> useCase.resolveFeaturedSections(result.data, section, callback)
                }
            }

    }
}
