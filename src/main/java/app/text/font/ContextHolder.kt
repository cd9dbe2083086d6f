/*
 * Keeps an Android context in a repository, passing 0 to its base.
 */
package app.text.font

import android.content.Context
import base.BaseRepository

class ContextHolder(val context: Context) : BaseRepository(0)
