package cookie.storage

import android.content.SharedPreferences

/**
 * Where the cookies of the podcast server's session are kept: the string set "cookies" of
 * [preferences], read and replaced by [cookie.interceptor.CookieInterceptor].
 */
class CookieStorage(val preferences: SharedPreferences)
