package C9

/**
 * Stands for the analytics library's ads adapter base (shrunk `C9.a_2`): a player adapter whose
 * events go out as ad events; the flags' `g` is true from the ad's start to its stop.
 */
open class a_2<P>(player: P?) : d_2<P>(player) {
    override val isAdAdapter: Boolean get() = true

    override fun m(params: HashMap<String, String>?) {
        val wasStarted = c.isStarted
        super.m(params)
        if (!wasStarted) c.g = true
    }

    override fun o(params: HashMap<String, String>?) {
        super.o(params)
        c.g = false
    }

    companion object {
        /** End of the ad break: the content plays again. */
        @JvmStatic
        fun A(adapter: a_2<*>) {
            adapter.c.g = false
            adapter.e?.sendEvent(adapter, "/adBreakStop", emptyMap())
        }
    }
}
