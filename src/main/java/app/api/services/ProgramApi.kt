package app.api.services

import com.nordetor.ser.common.entities.ProgramEntity

import dj.v

import fj.f_2
import fj.t_2

/**
 * Both endpoints take the same required station id and return the same entity list type.
 */
interface ProgramApi {
    @f_2("ser/programs-info?")
    suspend fun getProgramsInfo(
        @t_2("radioStationId") radioStationId: String
    ): v<List<ProgramEntity>>

    @f_2("ser/programs-sections")
    suspend fun getProgramSections(
        @t_2("radioStationId") radioStationId: String
    ): v<List<ProgramEntity>>
}
