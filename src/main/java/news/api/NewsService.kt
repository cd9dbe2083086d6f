package news.api

import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.NewsDetailResponseEntity
import com.nordetor.ser.common.entities.NewsSectionEntity

import dj.v

import fj.f_2
import fj.t_2

/**
 * Every path pins productId=13, so no method can request another product.
 */
interface NewsService {

    @f_2("ser/section-news?productId=13")
    suspend fun getNewsSections(): v<List<NewsSectionEntity>>

    /**
     * The sectionId is fixed in this path, while getCoverNewsBySection takes it as an argument.
     */
    @f_2("ser/cover-news/section?sectionId=aHR0MvcG9ydGFkYS1mMDEtYmxvcXVlcy5&productId=13")
    suspend fun getSectionCoverNews(
        @t_2("radioStationId") radioStationId: String,
        @t_2("itemsPerPage") itemsPerPage: Int
    ): v<List<NewsCoverEntity>>

    @f_2("ser/cover-news?productId=13")
    suspend fun getCoverNewsByStation(
        @t_2("radioStationId") radioStationId: String,
        @t_2("itemsPerPage") itemsPerPage: Int
    ): v<List<NewsCoverEntity>>

    @f_2("ser/cover-news-details?productId=13")
    suspend fun getNewsDetails(@t_2("id") id: String): v<NewsDetailResponseEntity>

    @f_2("ser/cover-news/section?productId=13")
    suspend fun getCoverNewsBySection(
        @t_2("sectionId") sectionId: String,
        @t_2("itemsPerPage") itemsPerPage: Int
    ): v<List<NewsCoverEntity>>

    /**
     * This uses the same path as getCoverNewsByStation but sends no radioStationId.
     */
    @f_2("ser/cover-news?productId=13")
    suspend fun getCoverNews(
        @t_2("itemsPerPage") itemsPerPage: Int
    ): v<List<NewsCoverEntity>>

    @f_2("ser/audio-items/most-listened?productId=13")
    suspend fun getMostListenedNews(
        @t_2("radioStationId") radioStationId: String
    ): v<List<MostListenedNewsEntity>>
}
