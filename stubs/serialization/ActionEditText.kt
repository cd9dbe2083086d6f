// Stand-in for the serialization exception that serialization/MissingFieldsException extends (serialization.ActionEditText): hands on to kotlinx.serialization's SerializationException.
package serialization

import kotlinx.serialization.SerializationException

open class ActionEditText(message: String?, cause: Throwable?) : SerializationException(message, cause)
