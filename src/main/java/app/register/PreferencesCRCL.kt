package app.register

import app.register2.RegisterRepository2
import app.register2.getPreferences
import app.register2.getPreferencesErrorHandler
import app.result.Result
import com.nordetor.ser.common.entities.PreferencesEntity
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import com.nordetor.serdata.entities.ErrorEntity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

/**
 * The consents a new account is asked for (getPreferencias), split by PreferencesPrivacyCollector
 * into the opposition entries and the commercial ones. The birthday the user picked decides
 * whether the opposition entries start selected.
 */
class PreferencesCRCL(val repository: RegisterRepository2) : CoroutineLauncher() {

    /**
     * Asks the service for the consents of this product; the result reaches onSuccess or onError
     * on the main thread.
     */
    fun getPreferences(
        birthday: String,
        product: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (PreferencePrivacyViewEntity) -> Unit
    ) {
        launch {
            flow<Result<PreferencesEntity>> { getPreferences(repository, product) }
                .catch { getPreferencesErrorHandler(it) }
                .flowOn(Dispatchers.IO)
                .collect(PreferencesPrivacyCollector<Result<PreferencesEntity>>(this@PreferencesCRCL, birthday, onError, onSuccess))
        }
    }

    /**
     * True for a minor: with a birthday ("dd/MM/yyyy") less than 18 years ago the opposition
     * entries start selected. A date that does not parse counts as an adult's.
     */
    fun isOpposition(birthday: String): Boolean {
        val born = try {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { isLenient = false }
                .parse(birthday)
        } catch (e: ParseException) {
            null
        } ?: return false
        val adult = Calendar.getInstance().apply { add(Calendar.YEAR, -ADULT_AGE) }
        return born.after(adult.time)
    }

    /**
     * Hands the lists on; with no entry at all there is nothing to show, which is an error.
     */
    fun showPreferences(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (PreferencePrivacyViewEntity) -> Unit,
        preferences: PreferencePrivacyViewEntity
    ) {
        if (preferences.listOpposition.isEmpty() && preferences.listConsent.isEmpty()) {
            onError(ErrorEntity.Unknown)
        } else {
            onSuccess(preferences)
        }
    }

    private companion object {
        const val ADULT_AGE = 18
    }
}
