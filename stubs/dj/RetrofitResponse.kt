// Stand-in for Retrofit's Response under its shrunk name.
package dj

/** Retrofit's Response under its shrunk name (app.unregister.MobileServiceApi). */
typealias v<T> = retrofit2.Response<T>
