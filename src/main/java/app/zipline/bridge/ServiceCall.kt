/*
 * Holds one bridged service invocation: its receiver, function, arguments, optional detail and a
 * snapshot of service names.
 */
package app.zipline.bridge

public class ServiceCall(
  serviceName: String,
  val receiver: BridgeService,
  val function: AudioLongClickListener<*>,
  val args: List<*>,
  val detail: String?,
  serviceNames: ArrayList<String>,
) {
  /**
   * toList copies, so later changes to the caller's ArrayList do not show here.
   */
  val serviceNames: List<String> = serviceNames.toList()

  override fun toString(): String {
    return "Call(" +
      "receiver=$receiver, " +
      "function=${function.name()}, " +
      "args=$args" +
      ")"
  }
}
