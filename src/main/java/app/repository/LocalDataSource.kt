package app.repository

import android.content.Context
import android.content.SharedPreferences
import app.di.ComponentProvider

/**
 * The app's "preferences" SharedPreferences, opened through the application context that
 * [provider] hands out. [editor] is a new editor on each read; its changes are written on apply.
 */
class LocalDataSource(private val provider: ComponentProvider) {

    val sharedPreferences: SharedPreferences by lazy {
        provider.getKoin().get<Context>().getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    /** The same as [sharedPreferences]. */
    val preferences: SharedPreferences
        get() = sharedPreferences

    val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()
}
