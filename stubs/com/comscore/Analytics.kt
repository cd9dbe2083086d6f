// Stand-in for the comScore analytics SDK: configuration and start. Nothing is measured or sent.
package com.comscore

import android.content.Context

/** The SDK's entry point. The stand-in keeps the configuration and sends nothing. */
object Analytics {
    private val configuration = Configuration()

    @Volatile
    private var isStarted: Boolean = false

    @JvmStatic
    fun getConfiguration(): Configuration = configuration

    @JvmStatic
    fun start(context: Context) {
        isStarted = true
    }
}

/** The publishers measured and how usage properties are updated. */
class Configuration internal constructor() {
    private val clients: MutableList<PublisherConfiguration> = mutableListOf()
    private var autoUpdateMode: Int = 0

    fun addClient(client: PublisherConfiguration) {
        clients.add(client)
    }

    fun setUsagePropertiesAutoUpdateMode(mode: Int) {
        autoUpdateMode = mode
    }
}

/** One publisher to report to. */
class PublisherConfiguration private constructor(val publisherId: String?) {
    class Builder {
        private var publisherId: String? = null

        fun publisherId(id: String): Builder = apply { publisherId = id }

        fun build(): PublisherConfiguration = PublisherConfiguration(publisherId)
    }
}
