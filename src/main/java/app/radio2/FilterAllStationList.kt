/*
 * Strips accents by decomposing text to NFD and then deleting the combining marks that the
 * decomposition leaves behind.
 */
package app.radio2

import usecase.CoroutineLauncher
import java.text.Normalizer
import java.util.regex.Pattern

class FilterAllStationList : CoroutineLauncher() {
    fun removeDiacritics(text: String): String {
        val regex = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        // NFD splits a letter such as "é" into "e" plus a separate combining mark.
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
        return regex.matcher(normalized).replaceAll("")
    }
}
