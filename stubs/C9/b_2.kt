package C9

/**
 * Stands for the analytics library's event helpers with default arguments (shrunk `C9.b_2`):
 * each fires one event of an adapter. The trailing masks of the library's defaults are not used.
 */
object b_2 {
    /** The player plays: joins the view, or resumes it when paused. */
    @JvmStatic
    fun h(adapter: d_2<*>) {
        if (adapter.c.isPaused) adapter.fireResume() else adapter.fireJoin()
    }

    @JvmStatic
    fun j(adapter: d_2<*>) = adapter.firePause()

    /** The player connects: marks the view inited. */
    @JvmStatic
    fun l(adapter: d_2<*>) {
        adapter.c.isInited = true
    }

    @JvmStatic
    fun n(adapter: d_2<*>) = adapter.fireStart()

    @JvmStatic
    fun p(adapter: d_2<*>) = adapter.fireStop()

    /** A fatal error: reported, then the view stops. */
    @JvmStatic
    fun f(adapter: d_2<*>, code: String?, msg: String?, metadata: String?, mask: Int) {
        adapter.e(B9.e_2.d_2.a(code, msg, metadata))
        adapter.fireStop()
    }

    @JvmStatic
    fun b(adapter: d_2<*>, mask: Int) = adapter.fireBufferBegin()

    @JvmStatic
    fun c(adapter: d_2<*>) = adapter.fireBufferEnd()
}
