// Stand-in for Koin 2's ScopeObserver (not in Koin 3.5), which AlternativeHomeActivity imports: a
// lifecycle observer that closes a scope on one lifecycle event.
package org.koin.androidx.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope

/** Closes [scope] (opened for [target]) when its lifecycle reaches [event]. */
class ScopeObserver(val event: Lifecycle.Event, val target: Any, val scope: Scope) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == this.event) scope.close()
    }
}
