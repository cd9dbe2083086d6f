/*
 * Turns a list of grill entries into display-ready entries inside a flow on the IO dispatcher,
 * then delivers the outcome to the callbacks. Each entry is changed in place, so the list that is
 * emitted is the same list that was passed in.
 */
package app.automotive.live

import usecase.CoroutineLauncher

import ads.SwitchFunction
import app.callbacks2.ActionDispatcher
import app.repository.GrillRepository
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillDomainEntity
import app.result.Result
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetGrillUseCase(val repository: GrillRepository) : CoroutineLauncher() {

    // Sets each entry's hour and status, then forwards the list to the callbacks
    suspend fun handleValue(
        onSuccess: SwitchFunction,
        onError: ActionDispatcher,
        grills: List<GrillDomainEntity>
    ) {

        // Any exception thrown while the entries are processed, such as a parse failure, makes the
        // flow emit one Unknown error instead of a partly updated list.
        val flow = flow<Result<List<GrillDomainEntity>>> {
            grills.forEach {

                // Both formatters use the device's default locale. The second one reads ISO
                // timestamps that carry an offset.
                val initTime = SimpleDateFormat("HH:mm", Locale.getDefault())
                val finalTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())

                // SimpleDateFormat.parse throws ParseException on text it can't read, and the
                // catch below handles that exception.
                val initTimeSelected: Date? = finalTime.parse( it.dateStart )

                // If parsing returns null the hour is just "h". Otherwise a local time of 09:30
                // becomes "09:30h".
                it.hour = "${initTimeSelected?.let { time -> initTime.format(time) } ?: ""}h"

                if(it.isPast) {
                    it.status = "finished"

                } else if(it.isPlaying) {
                    it.status = "direct"

                    // A live entry whose emissionType is exactly "Alternativo" is marked
                    // alternative. Every other live entry is marked firstPlaying.
                    if(it.emissionType == "Alternativo") {
                        it.alternative = true
                    } else {
                        it.firstPlaying = true
                    }

                } else if(!it.isPast) {
                    it.status = "pending"
                }
            }

            emit(Result.Success(grills))

        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))

        }.flowOn(Dispatchers.IO)

        // Collection runs in the caller's coroutine, and only the building above runs on IO.
        flow.collect(GrillResultCollector(onSuccess, onError))
    }
}
