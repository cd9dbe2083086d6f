package app.podcast

import app.result.Result
import com.nordetor.ser.common.entities.OmniStudioPodcastEntity
import kotlinx.coroutines.flow.FlowCollector

// Re-wraps every result as a podcast result before handing it to the downstream collector.
public class OmniPodcastMapCollector(
    val collector: FlowCollector<Result<OmniStudioPodcastEntity>>
) : FlowCollector<Result<OmniStudioPodcastEntity>> {
    public override suspend fun emit(value: Result<OmniStudioPodcastEntity>) {
        // Builds a fresh Result of the same kind carrying the same error or data, so the
        // downstream collector never receives the original instance.
        val mappedResult: Result<OmniStudioPodcastEntity> = when (value) {
            is Result.Error -> Result.Error(value.error)
            is Result.Success -> Result.Success(value.data)
        }
        this.collector.emit(mappedResult)
    }
}
