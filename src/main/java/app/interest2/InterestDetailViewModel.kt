package app.interest2

import usecase.CoroutineLauncher
import app.melvatra.MelvaTraRepository
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class InterestDetailViewModel(
    private val repository: MelvaTraRepository
) : CoroutineLauncher() {

    /**
     * Each call starts a separate collection, and repeated calls for the same page are not merged.
     */
    fun fetchDetail(
        page: Int,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<CardPaged>) -> Unit,
        interest: String
    ) {
        launch {
            // flowOn moves only the upstream repository work to IO. Collection and both callbacks
            // stay in the context that launch uses.
            repository.getDetailByInterest(interest, page)
                .flowOn(Dispatchers.IO)
                .collect(InterestDetailFetch.ResultCollector(onError, this, onSuccess))
        }
    }
}
