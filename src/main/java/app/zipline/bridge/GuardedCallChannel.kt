/*
 * Forwards Zipline bridge calls to a channel that is built from the host on first use. Calls are
 * refused with IllegalStateException once the host's state is no longer open, while disconnect
 * skips that check.
 */
package app.zipline.bridge

import app.cash.zipline.internal.bridge.CallChannel
import app.initializers.HostInitializer
import app.support.OpenState

public class GuardedCallChannel(
  val host: LiveRepository,
) : CallChannel {
  /**
   * NONE mode takes no lock, so the first access should not race across threads.
   */
  val lazyChannel = lazy(LazyThreadSafetyMode.NONE, HostInitializer(host, 1))

  override fun call(callJson: String): String {
    if (!OpenState.isOpen(host.state)) throw IllegalStateException("Zipline closed")
    return (lazyChannel.value as CallChannel).call(callJson)
  }

  override fun disconnect(instanceName: String): Boolean {
    return (lazyChannel.value as CallChannel).disconnect(instanceName)
  }
}
