/*
 * Fetches a user's preferences by id, then adds two fixed entries with localized labels, reverses
 * the list, and prefixes the holder's name with a localized title before emitting success.
 * Transport errors from toResult are forwarded unchanged and nothing is edited.
 */
package app.register2

import app.result.Result
import com.nordetor.ser.common.entities.Preference
import com.nordetor.ser.common.entities.PreferencesEntity
import app.network2.toResult
import crypto.Encryptor
import java.util.Collections
import kotlinx.coroutines.flow.FlowCollector

/**
 * SuspendLambda del método getPreferences(...) de RegisterRepositoryCRCL.kt.
 */
internal suspend fun FlowCollector<Result<PreferencesEntity>>.getPreferences(
    repository: RegisterRepository2,
    id: String,
): Unit {

    val emailEncriptado = Encryptor.encrypt("YOUR_CRCL_APP_ID")

    val response = repository.registerService.getPreferences(
        "YOUR_CRCL_APP_ID",
        "getPreferencias",
        "portal",
        emailEncriptado,
        "YOUR_CRCL_APP_ID",
        id
    )

    when (val result = response.toResult()) {
        is Result.Error -> emit(Result.Error(result.error))
        is Result.Success -> {

            // The preferences object inside the response; the edits below change it before the
            // whole response is emitted.
            val preferences = result.data.output.entity.output

            val list: ArrayList<Preference> = preferences.preferences

            list.add(
                Preference(
                    "robinson3",
                    "consentimiento",
                    repository.context.resources.getString(2131952610),
                    ""
                )
            )

            list.add(
                Preference(
                    "robinson",
                    "oposicion",
                    repository.context.resources.getString(2131952611),
                    ""
                )
            )

            // Reversing puts the two added entries first: an original [a, b] becomes [robinson,
            // robinson3, b, a], so the original entries also end up in reverse order.
            Collections.reverse(list)

            preferences.preferences = list

            val nombre = preferences.titular.name
            // The localized title and the name are joined by one space, e.g. a name Ana becomes
            // "<title> Ana".
            val titulo =
                repository.context.resources.getString(2131952612) + " " + nombre
            preferences.titular.name = titulo

            // Emits the full response entity rather than just the preferences, so callers get the
            // edited list and title inside it.
            emit(Result.Success(result.data))
        }
    }
}
