/*
 * One Retrofit endpoint that fetches the schedule entries, with audios, for a station on a given
 * date.
 */
package app.data.api

import com.nordetor.serdata.entities.GrillEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ScheduleApi {

    @GET("program-schedules/with-audios?")
    suspend fun fetchSchedules(
        @Query("radioStationId") radioStationId: String,
        @Query("date") date: String
    ): Response<List<GrillEntity>>
}
