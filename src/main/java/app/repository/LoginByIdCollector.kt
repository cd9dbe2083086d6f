/*
 * Sends the by-id login request and emits one Result<Empty> for it. A failure from
 * ResponseMapper.toResult is passed on as it is. On success, a String output marks a server-side
 * rejection. A map output is the user profile: it is saved to preferences, and for a new id also
 * to Firebase and the pending listeners, before Success is emitted.
 */
package app.repository

import app.result.Result
import app.network2.ResponseMapper
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import com.urbanairship.UAirship
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Empty>>.collectLoginById(
    repository: UserSessionRepository,
    userId: String,
    birthdate: String,
) {
    val account = repository.encryptPassword(userId)
    when (val mapped = ResponseMapper.toResult(
        repository.crclLoginService.loginById(
            "YOUR_APP_ID",
            "userGetById",
            "userid",
            account,
            userId
        )
    )) {
        is Result.Success -> {
            val payload = mapped.value as LoginEntity
            when (val map = payload.output.entity.output) {
                !is String -> {
                    @Suppress("UNCHECKED_CAST")
                    val userData = map as Map<String, String>
                    repository.storeNameFromMap(userData)
                    repository.storeEmailFromMap(userData)
                    // getValue throws if a key is missing, so born_date, id, id_portal and
                    // uidEPAuth must all be in the map.
                    repository.userIdPreference.editor
                        .putString("birthday", userData.getValue("born_date"))
                        .apply()
                    val id = userData.getValue("id")
                    val idPortal = userData.getValue("id_portal")
                    val uidEP = userData.getValue("uidEPAuth")
                    // Example: a stored id "42" and a response id "42" only set the flag to true;
                    // the stored ids, Firebase and the listeners stay untouched.
                    if (id == repository.userIdPreference.getUserId()) {
                        repository.sharedPreferencesRepository.setFlag(true)
                    } else {
                        repository.userIdPreference.setId(id)
                        repository.userIdPreference.setIdPortal(idPortal)
                        repository.userIdPreference.setUidEpAuth(uidEP)
                        repository.sharedPreferencesRepository.setFlag(false)
                        // A blank id still replaces the stored ids and notifies the listeners, but
                        // it skips the Firebase writes.
                        if (id.isNotBlank()) {
                            repository.firebaseDatabase.child("users/$id/nordetorUID")
                                .setValue(uidEP)
                            repository.firebaseDatabase.child("users/$id/userID")
                                .setValue(id)
                        }
                        repository.pendingOps.forEach { it.onProfileChanged() }
                    }
                    UAirship.f().p.n(uidEP)
                    emit(Result.Success(Empty()))
                }

                else -> {
                    // Assumes result holds at least two entries; the second one is the code passed
                    // to mapErrorCode.
                    emit(Result.Error(ErrorEntity.Service(repository.mapErrorCode(payload.output.entity.result[1]))))
                }
            }
        }

        is Result.Error -> {
            emit(Result.Error(mapped.error))
        }
    }
}
