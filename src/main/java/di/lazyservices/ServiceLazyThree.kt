package di.lazyservices

import alarm.Player
import org.koin.core.component.KoinComponent

/**
 * Class that provides a lazy to inject the Player implementation
 *
 */
class ServiceLazyThree : KoinComponent {
    /**
     * NONE skips locking, so first access must come from one thread. The Player is fetched from
     * Koin then.
     */
    val service by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<Player>() }
}
