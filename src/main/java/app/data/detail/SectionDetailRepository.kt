/*
 * Exposes four cold flows for one section: its detail by id, its detail by normalized name, and
 * date-bounded pages of its audios and of its videos. Each flow runs a fetcher that calls service
 * and emits one Result. A catch then turns any exception into a Result.Error through the matching
 * handler. Nothing runs until a flow is collected, and every collection sends a new request.
 */
package app.data.detail

import api.ProgramDetailApi as ApiService
import base.BaseRepository
import com.google.firebase.perf.metrics.Trace
import com.nordetor.ser.common.entities.programDetail.AudioEntity
import com.nordetor.ser.common.entities.programDetail.SectionDetailEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.result.Result

@Suppress("MemberVisibilityCanBePrivate")
class SectionDetailRepository
constructor(val service: ApiService) : BaseRepository(0) {

    // Assigned by whichever fetcher runs, just before it starts timing; reading it before any
    // fetcher has run throws, because the property is lateinit.
    lateinit var trace: Trace

    /**
     * API SP10 - DETALLE DE SECCIÓN
     */
    fun getSectionDetail(sectionId: String) =
            flow<Result<SectionDetailEntity>> {
                SectionDetailFetcher(this@SectionDetailRepository, sectionId)(this)
            }.catch { e ->
                SectionDetailErrorHandler()(this, e)
            }

    /**
     * API SP20 - DETALLE DE SECCIÓN NORMALIZADO
     */
    fun getSectionDetailNormalized(sectionId: String) =
            flow<Result<SectionDetailEntity>> {
                SectionDetailNormalizedFetcher(this@SectionDetailRepository, sectionId)(this)
            }.catch { e ->
                SectionDetailNormalizedErrorHandler()(this, e)
            }

    /**
     * API SP14 - AUDIOS DE SECCIÓN POR FECHA
     */
    fun getSectionAudios(sectionId: String, date: String, tag: String, offset: Int, limit: Int) =
        flow<Result<List<AudioEntity>>> {
            // The catch below only sees exceptions thrown upstream of it, so errors raised by the
            // collector downstream are not turned into a Result.
            SectionAudiosFetcher(this@SectionDetailRepository, sectionId, date, tag, offset, limit)(this)
        }.catch { e ->
            SectionAudiosErrorHandler()(this, e)
        }

    /**
     * API SP15 - VIDEOS DE SECCIÓN POR FECHA
     */
    fun getSectionVideos(sectionId: String, date: String, tag: String, offset: Int, limit: Int) =
            flow<Result<List<VideoEntity>>> {
                SectionVideosFetcher(this@SectionDetailRepository, sectionId, date, tag, offset, limit)(this)
            }.catch { e ->
                SectionVideosErrorHandler()(this, e)
            }
}
