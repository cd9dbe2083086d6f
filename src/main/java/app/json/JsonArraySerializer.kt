package app.json

import yi.e_2

object JsonArraySerializer : wi.c_2<Bi.c_2> {
    @JvmField
    val descriptor: JsonArrayDescriptor = JsonArrayDescriptor

    override fun a(): e_2 = descriptor

    // The list elements are read as JSON elements, so the cast to the array's element list is safe.
    @Suppress("UNCHECKED_CAST")
    override fun c(decoder: zi.d_2): Bi.c_2 {
        pg.d_2.k(decoder)
        // The input is decoded as a list of JSON elements, then wrapped as the array.
        return Bi.c_2(xi.a_2.a(Bi.q_2.a).i(decoder) as List<Nothing>)
    }

    override fun d(encoder: Ci.v, value: Bi.c_2) {
        pg.d_2.i(encoder)
        xi.a_2.a(Bi.q_2.a).d(encoder, value)
    }

    /** Describes a JSON array as a list of JSON elements under its own serial name. */
    object JsonArrayDescriptor : e_2 {
        @JvmField
        val serialName: String = "kotlinx.serialization.json.JsonArray"

        val listDescriptor: Ai.c_2 = Ai.c_2(Bi.q_2.a.a())

        override fun a(): String = serialName

        override fun c(): Boolean = false

        override fun d(name: String): Int = listDescriptor.d(name)

        override fun e(): Int = 1

        override fun f(): yi.h = yi.i_2.b_2.a

        /**
         * Element names are the index as text, so index 2 is named "2".
         */
        override fun g(index: Int): String = index.toString()

        override fun getAnnotations(): List<Annotation> = emptyList()

        override fun h(index: Int): List<Annotation> {
            // The list descriptor is called and its result discarded. This method always returns
            // an empty list.
            listDescriptor.h(index)
            return emptyList()
        }

        override fun i(index: Int): e_2 = listDescriptor.i(index)

        override fun isInline(): Boolean = false

        override fun j(index: Int): Boolean {
            // As above, the delegate's answer is dropped and the result is always false.
            listDescriptor.j(index)
            return false
        }
    }
}
