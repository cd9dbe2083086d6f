package home2

import app.result.Result
import app.home.AlternativeHome
import app.home2.HomeStateSource
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.MutableStateFlow

class AlternativeHomeViewModel(reference: y7.d_2) : HomeStateSource {
    val state: MutableStateFlow<AlternativeHome>

    init {
        val configurationReference = reference.k("alternativeHome")
        // Seeded with a default AlternativeHome so get() has a value before the first snapshot
        // arrives.
        state = MutableStateFlow(
            AlternativeHome()
        )
        configurationReference.c(object : y7.m_2 {
            override fun a(databaseError: y7.a_2) {
                Result.Error<AlternativeHome>(ErrorEntity.Unknown)
            }

            override fun b(snapshot: G8.q_2) {
                val result: Result<AlternativeHome> = when (val content =
                    snapshot.c(AlternativeHome::class.java)) {
                    null -> Result.Error(ErrorEntity.BodyNull)
                    else -> Result.Success(content)
                }
                // Only non-null snapshot content replaces the value; a null body keeps the
                // previous one.
                if (result is Result.Success) state.value = result.data
            }
        })
    }

    override fun get(): MutableStateFlow<AlternativeHome> = state
}
