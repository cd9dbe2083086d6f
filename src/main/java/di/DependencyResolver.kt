package di

import android.content.ComponentCallbacks
import app.di.ComponentContainer
import org.koin.android.ext.android.getKoin

/**
 * The Koin context an Android component (an activity, a fragment, a service) resolves from: the
 * one the application started.
 */
object DependencyResolver {
    fun from(component: ComponentCallbacks): ComponentContainer = ComponentContainer(component.getKoin())
}
