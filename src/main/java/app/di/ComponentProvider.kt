package app.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/**
 * The app's way into Koin. A class that implements it is a Koin component, and the nested
 * accessors (ComponentScope, Holder, Global and the companion) all hand out the Koin context that
 * startKoin registered in GlobalContext. Nothing is cached, so each call sees the context that is
 * running at that moment, and a call before startKoin throws IllegalStateException.
 */
interface ComponentProvider : KoinComponent {

    /**
     * The context this component resolves from: the running app's unless an implementer returns
     * another one.
     */
    fun getKoinContext(): ComponentContainer = ComponentScope.current()

    /** The same context as getKoinContext. */
    fun getContainer(): ComponentContainer = getKoinContext()

    override fun getKoin(): Koin = getKoinContext().koin

    companion object {
        /** The running app's Koin context. */
        fun get(): ComponentContainer = ComponentContainer(GlobalContext.get())

        fun getComponent(): ComponentContainer = get()

        /** The running app's Koin itself, for its reified get<T>(). */
        fun getKoin(): Koin = GlobalContext.get()
    }

    /** Accessors for the running app's Koin context, all the same as ComponentProvider.get(). */
    object ComponentScope {
        fun instance(): ComponentContainer = ComponentProvider.get()

        fun current(): ComponentContainer = ComponentProvider.get()

        fun get(): ComponentContainer = ComponentProvider.get()
    }

    /** Accessors for the running app's Koin context, all the same as ComponentProvider.get(). */
    object Holder {
        fun get(): ComponentContainer = ComponentProvider.get()

        fun current(): ComponentContainer = ComponentProvider.get()
    }

    /** Accessors for the running app's Koin context, all the same as ComponentProvider.get(). */
    object Global {
        fun get(): ComponentContainer = ComponentProvider.get()

        fun context(): ComponentContainer = ComponentProvider.get()
    }
}
