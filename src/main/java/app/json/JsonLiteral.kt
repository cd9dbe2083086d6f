/*
 * A JSON primitive that keeps its text as body plus a lenient flag; equality, hashing and printing
 * all depend on both.
 */
package app.json

class JsonLiteral(
    body: String,
    val lenient: Boolean
) : JsonPrimitive() {

	val body = body.toString()

	override val content: String
		get() = body

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The class must match exactly, so a subclass instance never equals a JsonLiteral; lenient
		// is compared before body.
		if (other == null || other.javaClass != JsonLiteral::class.java) return false
		val jsonLiteral = other as JsonLiteral
		return if (lenient != jsonLiteral.lenient) false else body == jsonLiteral.body

	}

	override fun hashCode(): Int {
		val n = lenient.hashCode()
		return 31 * n + body.hashCode()
	}

    override fun toString(): String {
        val s = body
        // A lenient literal is written through Ci.y_2.a into a fresh builder; any other literal
        // prints body as is.
        return if (lenient) {
            val stringBuilder2 = StringBuilder()
            Ci.y_2.a(s, stringBuilder2)
            val string2 = stringBuilder2.toString()
            string2
        } else {
            s
        }
    }
}
