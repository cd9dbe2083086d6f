/*
 * Descriptor that builds its real descriptor through lazy on first need and forwards to it;
 * getAnnotations, isInline and c return constants without running the initializer.
 */
package app.json

class LazySerialDescriptor(
    initializer: () -> yi.e_2,
) : yi.e_2 {

    /**
     * The default lazy mode is synchronized, so the initializer runs once even under concurrent
     * first access.
     */
    val lazy: Lazy<yi.e_2> = lazy(initializer)

    val delegate: yi.e_2
        get() = lazy.value

    override fun getAnnotations(): List<Annotation> {
        return emptyList()
    }

    override fun h(i: Int): List<Annotation> =
        delegate.h(i)

    override fun i(i: Int): yi.e_2 =
        delegate.i(i)

    override fun d(name: String): Int =
        delegate.d(name)

    override fun g(i: Int): String =
        delegate.g(i)

    override fun e(): Int =
        delegate.e()

    override fun f(): yi.h = delegate.f()

    override fun a(): String = delegate.a()

    override fun j(i: Int): Boolean =
        delegate.j(i)

    override fun isInline(): Boolean {
        return false
    }

    override fun c(): Boolean {
        return false
    }
}
