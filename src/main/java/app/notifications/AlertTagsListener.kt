/*
 * Turns a one-time read of the user's stored alert list into a call to AlertTagsCallback.
 */
package app.notifications

import app.result.Result
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.nordetor.serdata.entities.ErrorEntity

class AlertTagsListener(
    private val callback: AlertTagsCallback
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // The subclass keeps the List<String> type at runtime for the snapshot mapping.
        val alertsTags = snapshot.getValue(AlertTagsTypeToken())
        // A missing node gives null and so no callback; only a stored empty list reaches the
        // callback's upload branch.
        when (val result =
            alertsTags?.let { Result.Success(it) } ?: Result.Error(ErrorEntity.BodyNull)) {
            is Result.Success -> callback(result.value)
            is Result.Error -> {}
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {
        Result.Error(ErrorEntity.Unknown)
    }

    private class AlertTagsTypeToken : GenericTypeIndicator<List<String>>()
}
