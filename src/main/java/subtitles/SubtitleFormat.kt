/*
 * Finds the column positions of the start, end, style and text fields in a subtitle "Format:"
 * line. fromFormat splits the text after the prefix on commas and records the position of each
 * recognized key.
 */
package subtitles

import A.a_2
import android.text.TextUtils
import kotlin.jvm.internal.n_2

class SubtitleFormat(
    val start: Int,
    val end: Int,
    val style: Int,
    val text: Int,
    val fieldCount: Int
) {
    companion object {
        @JvmStatic
        fun fromFormat(format: String): SubtitleFormat? {
            var start = -1
            var end = -1
            var style = -1
            var text = -1
            a_2.g(format.startsWith(prefix = "Format:"))
            // This drops the seven characters of "Format:" before splitting.
            val keys = TextUtils.split(format.substring(7), ",")
            for (keyIndex in keys.indices) {
                // Keys are trimmed of spaces and control characters. A repeated key keeps its last
                // index, and an unknown key only adds to fieldCount.
                when (n_2.q(keys[keyIndex].trim { it <= ' ' })) {
                    "start" -> start = keyIndex
                    "end" -> end = keyIndex
                    "style" -> style = keyIndex
                    "text" -> text = keyIndex
                }
            }
            // style may stay -1, but a missing start, end or text gives null. For example, keys
            // that resolve to start, end and text get 0, 1 and 2, with fieldCount 3.
            return if (start == -1 || end == -1 || text == -1) {
                null
            } else {
                SubtitleFormat(
                    start = start,
                    end = end,
                    style = style,
                    text = text,
                    fieldCount = keys.size
                )
            }
        }
    }

}
