/*
 * Wraps the single required navigation argument, a SerNewsDetailViewEntry stored under the key
 * "entryArg", and rebuilds it from a Bundle through fromBundle. Equality, hashing and text form
 * all depend only on that entry.
 */
package app.news3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import navigation.NavArgsUtils
import java.io.Serializable

class NewsFragmentArgs(val entry: SerNewsDetailViewEntry) : NavArgs {

    companion object{

        /**
         * Fails fast with IllegalArgumentException when the argument is reported absent or holds
         * null, so any instance built here always has a non-null entry. A stored value of another
         * type fails the cast with ClassCastException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsFragmentArgs {
            if (!NavArgsUtils.hasArgument(bundle, "bundle", NewsFragmentArgs::class.java, "entryArg")
            ) {
                throw IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue")
            }
            // The type check runs on the class itself, so it gives the same answer on every call.
            // Only a Parcelable or Serializable entry type reaches the bundle read.
            val entry: SerNewsDetailViewEntry?
            if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java) || Serializable::class.java.isAssignableFrom(
                    SerNewsDetailViewEntry::class.java)
            ) {
                entry = bundle.get("entryArg") as SerNewsDetailViewEntry?
            } else {
                throw UnsupportedOperationException(
                    SerNewsDetailViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (entry != null) {
                return NewsFragmentArgs(entry)
            }
            throw IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.")
        }
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is NewsFragmentArgs) {
            return false
        }
        if (this.entry != obj.entry) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.entry.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SerNewsFragmentArgs(")
        sb.append("entryArg=")
        sb.append(this.entry)
        sb.append(")")
        return sb.toString()
    }
}
