/*
 * Turns a preferences response into a view entity and reports the outcome through callbacks. Error
 * results go to onError unchanged. A success is cast to PreferencesEntity and checked for an "ok"
 * first result. It is then split into opposition and commercial lists and handed to the mapper,
 * which decides how to deliver it.
 */
package app.register

import app.result.Result
import com.nordetor.ser.common.entities.PreferencesEntity
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * T is unchecked, so only Result.Error and Result.Success values are accepted at runtime.
 */
class PreferencesPrivacyCollector<T>(
    private val mapper: PreferencesCRCL,
    private val input: String,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (PreferencePrivacyViewEntity) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success<*> -> {
                (value.data as PreferencesEntity).let {
                    // Any first result other than "ok" ends with an Unknown error and builds no
                    // lists.
                    if (it.output.entity.result[0] == "ok") {
                        val listPreferenceEmissions = mutableListOf<PreferencesPrivacy>()
                        val listPreferenceCommercial = mutableListOf<PreferencesPrivacy>()
                        // Example: entries typed "oposicion" and "comercial" give two emission
                        // entries (one plus the holder) and one commercial entry.
                        for(i in it.output.entity.output.preferences){
                            if (i.type == "oposicion"){
                                // The flag depends only on input, so every opposition entry,
                                // including the holder, gets the same value.
                                val isOposition = this.mapper.isOpposition(input)
                                listPreferenceEmissions.add(
                                PreferencesPrivacy(
                                    i.idAuto,
                                    i.type,
                                    i.name,
                                    i.description,
                                    isOposition)
                                )
                            } else{
                                // Non-opposition entries use the constructor without an opposition
                                // flag.
                                listPreferenceCommercial.add(
                                    PreferencesPrivacy(
                                        i.idAuto,
                                        i.type,
                                        i.name,
                                        i.description)
                                )
                            }

                        }
                        // The account holder is always added as an opposition entry
                        listPreferenceEmissions.add(PreferencesPrivacy(
                            "titular",
                            "oposicion",
                            it.output.entity.output.titular.name,
                            "",
                            this.mapper.isOpposition(input))
                        )

                       val preferencesViewEntity = PreferencePrivacyViewEntity(
                           listPreferenceEmissions, listPreferenceCommercial)

                        // Delivery is left to the mapper, which receives both callbacks rather
                        // than calling onSuccess directly.
                        this.mapper.showPreferences(onError, onSuccess, preferencesViewEntity)
                    } else onError(ErrorEntity.Unknown)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
