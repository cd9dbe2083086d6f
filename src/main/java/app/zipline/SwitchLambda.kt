/*
 * Packs several unrelated one-argument lambdas into one class and picks one by a fixed kind. The
 * kinds build a call descriptor, test a program's type, register Koin singletons, pick a
 * dispatcher out of a coroutine context element, or accept an error entity. Each branch casts its
 * argument to the type it expects, so a mismatched argument throws a ClassCastException.
 */
package app.zipline

import app.auto.AutoDirectManager
import app.auto.ContentManager
import app.auto.NetworkMonitor
import app.auto.PlaylistManager
import app.auto.QueueManager
import app.auto.RadioStationManager
import app.auto.SessionHolder
import app.repository.ContentRepository
import app.di.ContentDefinitions
import app.di.ManagerDefinitions
import app.repository.RadioPlayerStateHolder
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import kotlin.coroutines.CoroutineContext

/** Several small lambdas sharing one class; [kind] selects which one runs. */
internal class SwitchLambda(
  private val kind: Int,
) : (Any?) -> Any? {
  /**
   * The unchecked Definition casts in kind 2 need this suppression.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(arg: Any?): Any? {
    when (kind) {
      0 -> {
        // Kind 0 adds four elements, and their order sets each element's index in the built
        // descriptor.
        val builder = arg as ClassSerialDescriptorBuilder
        val stringDescriptor = String.serializer().descriptor
        builder.element("service", stringDescriptor)
        builder.element("function", stringDescriptor)
        builder.element("callback", stringDescriptor)
        builder.element("args", ArgsDescriptor)
        return Unit
      }
      1 -> {
        val program = arg as ProgramEntity
        // Kind 1 is true only for an exact "advertisement" match, and any other value gives false.
        return program.type == "advertisement"
      }
      2 -> {
        val module = arg as Module
        // Kind 2 registers the car's singletons. Those with a definition class in app.di go
        // through it, under the type it builds; the others are built directly.
        module.single { RadioPlayerStateHolder() }
        module.single { AutoDirectManager() }
        module.single { ContentManager() }
        // These definition objects are cast without a check, so a wrong type shows up only when
        // Koin builds the instance.
        module.single(definition = ContentDefinitions(6) as Definition<NetworkMonitor>)
        module.single { PlaylistManager() }
        // Each get() resolves its dependency from the Koin container when this singleton is built.
        module.single { ContentRepository(get(), get(), get()) }
        module.single(definition = ManagerDefinitions(6) as Definition<QueueManager>)
        module.single { RadioStationManager() }
        module.single(definition = ManagerDefinitions(5) as Definition<SessionHolder>)
        return Unit
      }
      3 -> {
        val element = arg as CoroutineContext.Element
        // Kind 3 returns the element when it is a CoroutineDispatcher, else null.
        return element as? CoroutineDispatcher
      }
      4 -> {
        // Kind 4 and any other kind only check that the argument is an ErrorEntity, then return
        // Unit.
        arg as ErrorEntity
        return Unit
      }
      else -> {
        arg as ErrorEntity
        return Unit
      }
    }
  }
}
