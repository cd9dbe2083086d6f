/*
 * Sends the email and password login request and emits one Result<Empty>. The session string and a
 * value derived from inputEmail go along with the credentials. A mapping failure passes through
 * unchanged, and a String output becomes a service error mapped from result[1]. A map output is
 * the profile: it is saved to preferences, and for a changed id also to Firebase and the pending
 * listeners, before Success is emitted.
 */
package app.repository

import app.result.Result
import app.network2.ResponseMapper
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import com.urbanairship.UAirship
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Empty>>.collectLogin(
    repository: UserSessionRepository,
    inputEmail: String,
    password: String,
    session: String,
) {
    val subscriptionType = repository.encryptPassword(inputEmail)
    val response = repository.crclLoginService.login(
        inputEmail,
        "email",
        "userLogin",
        password,
        subscriptionType,
        "YOUR_APP_ID",
        session
    )
    when (val mapped = ResponseMapper.toResult(response)) {
        is Result.Success -> {
            val subscription = mapped.value as LoginEntity
            val payload = subscription.output.entity.output
            if (payload is String) {
                emit(Result.Error(ErrorEntity.Service(repository.mapErrorCode(subscription.output.entity.result[1]))))
            } else {
                @Suppress("UNCHECKED_CAST")
                val userData = payload as Map<String, String>
                repository.storeNameFromMap(userData)
                repository.storeEmailFromMap(userData)
                // deviceId holds the born_date value, which is saved under the birthday key with
                // apply before the id check.
                val deviceId = userData.getValue("born_date")
                repository.userIdPreference.editor.putString("birthday", deviceId).apply()
                val subscriptionKey = userData.getValue("id")
                val userType = userData.getValue("id_portal")
                // This password shadows the parameter and holds uidEPAuth; it is the value written
                // to Firebase and passed to the UAirship call.
                val password = userData.getValue("uidEPAuth")
                if (subscriptionKey == repository.userIdPreference.getUserId()) {
                    repository.sharedPreferencesRepository.setFlag(true)
                } else {
                    repository.userIdPreference.setId(subscriptionKey)
                    repository.userIdPreference.setIdPortal(userType)
                    repository.userIdPreference.setUidEpAuth(password)
                    repository.sharedPreferencesRepository.setFlag(false)
                    // The Firebase writes need a non-blank key, since a blank one would build the
                    // path users//nordetorUID.
                    if (subscriptionKey.isNotBlank()) {
                        repository.firebaseDatabase
                            .child("users/$subscriptionKey/nordetorUID")
                            .setValue(password)
                        repository.firebaseDatabase.child("users/$subscriptionKey/userID")
                            .setValue(subscriptionKey)
                    }
                    repository.pendingOps.forEach { listener -> listener.onProfileChanged() }
                }
                UAirship.f().p.n(password)
                emit(Result.Success(Empty()))
            }
        }

        is Result.Error -> {
            emit(Result.Error(mapped.error))
        }
    }
}
