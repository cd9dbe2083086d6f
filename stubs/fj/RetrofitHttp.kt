// Stand-in for Retrofit's @GET and @Query under their shrunk names.
package fj

/** Retrofit's @GET under its shrunk name (app.unregister.MobileServiceApi). */
typealias f_2 = retrofit2.http.GET

/** Retrofit's @Query under its shrunk name (app.unregister.MobileServiceApi). */
typealias t_2 = retrofit2.http.Query
