package app.interest.service

import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The content API's interests: the list of interests the home menu shows, and the category pages
 * (an interest's or a section's page with its sections of programmes), found by id, by slug, or
 * filtered by programme, section, type, product and market. InterestRepository calls it; Koin
 * builds it on the "ser_retrofit" client.
 */
interface InterestService {

    @GET("ser/interests")
    suspend fun getInterests(): Response<List<MenuInterestEntity>>

    @GET("ser/cover-pages/{categoryId}")
    suspend fun getProgramsByCategory(
        @Path("categoryId") categoryId: String
    ): Response<ProgramsByCategoryEntity>

    /** The category's pages narrowed to one programme and one of its sections. */
    @GET("ser/cover-pages")
    suspend fun getProgramsByCategoryAndProduct(
        @Query("id") categoryId: String,
        @Query("programId") programId: String,
        @Query("sectionId") sectionId: String
    ): Response<List<ProgramsByCategoryEntity>>

    /** The category page whose slug is given (an interest's normalized name). */
    @GET("ser/cover-pages")
    suspend fun getSectionByInterest(
        @Query("slug") slug: String
    ): Response<ProgramsByCategoryEntity>

    /** The category pages of one type, for a product and a market. */
    @GET("ser/cover-pages")
    suspend fun fetchPrograms(
        @Query("type") idType: String,
        @Query("productId") productId: String,
        @Query("categoryProduct") categoryProduct: String,
        @Query("market") market: String
    ): Response<List<ProgramsByCategoryEntity>>
}
