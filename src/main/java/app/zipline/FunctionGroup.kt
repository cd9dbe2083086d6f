/*
 * Holds a named list of bridged functions and indexes them by id for lookup.
 */
package app.zipline

import app.zipline.bridge.BridgedFunction
import app.zipline.bridge.BridgedService

internal class FunctionGroup<T : BridgedService>(
  val name: String,
  val functions: List<BridgedFunction<T>>,
) {
  val functionsById = mutableMapOf<String, BridgedFunction<T>>()

  init {
    for (function in functions) {
      // When two functions share an id, the later one in the list replaces the earlier one.
      functionsById[function.id] = function
    }
  }
}
