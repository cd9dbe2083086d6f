package app.json

import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.channels.ProducerScope

/**
 * Callbacks that take a value and do nothing with it (index 4 hands it back). Any index above 7
 * falls to the last branch. (Index 0 built kotlinx.serialization's JsonElement descriptor; the
 * served library builds its own, so it is not kept.)
 */
class JsonSerialDescriptorLambda(
    val index: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (index) {
        // These branches only cast and return Unit; an argument of another type throws
        // ClassCastException.
        1 -> (p as NewsDetailAudioEntity).run {  }
        2 -> (p as ProducerScope<*>?).run {  }
        3 -> Unit
        // Returns the argument unchanged
        4 -> p
        5 -> (p as ErrorEntity).run {  }
        6 -> (p as ErrorEntity).run {  }
        7 -> (p as ErrorEntity).run {  }
        else -> (p as ErrorEntity).run {  }
    }
}
