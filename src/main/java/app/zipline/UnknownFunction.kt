package app.zipline

import app.zipline.bridge.BridgedService
import app.zipline.bridge.MessageException
import kotlinx.serialization.builtins.serializer

/**
 * Whatever name it gets, the signature is fixed: no arguments and a Unit result.
 */
internal class UnknownFunction(
  name: String,
  private val message: String,
) : SerializedFunction(
  name,
  "fun unknownFunction(): kotlin.Unit",
  emptyList(),
  Unit.serializer(),
) {
  @Throws(MessageException::class)
  override fun call(service: BridgedService, args: List<*>): Any? {
    // Every call fails with the message this function was created with.
    throw MessageException(message)
  }
}
