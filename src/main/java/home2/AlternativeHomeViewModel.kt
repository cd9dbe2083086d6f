/*
 * Keeps the alternative home configuration in a state flow fed by a realtime database listener.
 * The flow starts with a default AlternativeHome. Each change under the "alternativeHome" child is
 * mapped to the model, and only a non-null value replaces the current state.
 */
package home2

import app.result.Result
import app.home.AlternativeHome
import app.home2.HomeStateSource
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.MutableStateFlow
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

class AlternativeHomeViewModel(reference: DatabaseReference) : HomeStateSource {
    val state: MutableStateFlow<AlternativeHome>

    init {
        val configurationReference = reference.child("alternativeHome")
        state = MutableStateFlow(
            AlternativeHome()
        )
        // The listener stays registered for as long as the reference keeps it.
        configurationReference.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                Result.Error(ErrorEntity.Unknown)
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val result: Result<AlternativeHome> = when (val content =
                    snapshot.getValue(AlternativeHome::class.java)) {
                    // A missing or unmappable node becomes BodyNull, which the check below
                    // ignores, so the previous value stays.
                    null -> Result.Error(ErrorEntity.BodyNull)
                    else -> Result.Success(content)
                }
                if (result is Result.Success) state.value = result.data
            }
        })
    }

    /**
     * Returns the same mutable flow held in state, so callers can also write to it.
     */
    override fun get(): MutableStateFlow<AlternativeHome> = state
}
