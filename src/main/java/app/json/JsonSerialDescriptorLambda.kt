package app.json

import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.serdata.entities.ErrorEntity
import Q5.g_2

/**
 * Each index selects a separate behaviour, and any index above 7 falls to the last branch.
 */
class JsonSerialDescriptorLambda(
    val index: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (index) {
        0 -> (p as yi.a_2).run {
            // Each element descriptor is wrapped in LazySerialDescriptor, so it is only built on
            // first query.
            yi.a_2.a(this, "JsonPrimitive", LazySerialDescriptor(JsonPrimitiveLambda()))
            yi.a_2.a(this, "JsonNull", LazySerialDescriptor(LazyInitializer(0)))
            yi.a_2.a(this, "JsonLiteral", LazySerialDescriptor(JsonLiteralLambda(0)))
            yi.a_2.a(this, "JsonObject", LazySerialDescriptor(JsonObjectLambda(0)))
            yi.a_2.a(this, "JsonArray", LazySerialDescriptor(JsonArrayLambda(0)))
            Unit
        }
        // These branches only cast and return Unit; an argument of another type throws
        // ClassCastException.
        1 -> (p as NewsDetailAudioEntity).run {  }
        2 -> (p as ni.s?).run {  }
        3 -> (p as g_2?).run {  }
        // Returns the argument unchanged
        4 -> p
        5 -> (p as ErrorEntity).run {  }
        6 -> (p as ErrorEntity).run {  }
        7 -> (p as ErrorEntity).run {  }
        else -> (p as ErrorEntity).run {  }
    }
}
