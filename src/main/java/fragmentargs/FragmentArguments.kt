package fragmentargs

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Puts [value] under [key] in the arguments of [fragment], creating them when it has none; the
 * other arguments it already holds are kept.
 */
fun putFragmentArgument(key: String, value: Parcelable, fragment: Fragment) {
    fragment.arguments = (fragment.arguments ?: Bundle()).apply { putParcelable(key, value) }
}
