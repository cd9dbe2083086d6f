/*
 * Keeps an Android context and a ContextHolder; the class adds no behaviour of its own.
 */
package app.location

import android.content.Context
import base.BaseRepository
import app.text.font.ContextHolder

class ContextPermissionHelper(
    val context: Context,
    private val permission: ContextHolder
) : BaseRepository(0) {

}
