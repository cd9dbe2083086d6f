/*
 * Exception that carries the list of missing fields. Only code in this module can construct it.
 */
package serialization

public class MissingFieldsException internal constructor(
    val missingFields: ArrayList<*>,
    message: String?,
    cause: MissingFieldsException?
) : ActionEditText(
    message,
    cause
)
