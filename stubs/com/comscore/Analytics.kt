// Stand-in for the comScore analytics SDK: configuration and start. Nothing is measured or sent.
package com.comscore

import android.content.Context

/** The SDK's entry point. The stand-in sends nothing. */
object Analytics {
    private val configuration = Configuration()

    @JvmStatic
    fun getConfiguration(): Configuration = configuration

    @JvmStatic
    fun start(context: Context) {}
}

/** The publishers measured and how usage properties are updated; the stand-in keeps neither. */
class Configuration internal constructor() {
    fun addClient(client: PublisherConfiguration) {}

    fun setUsagePropertiesAutoUpdateMode(mode: Int) {}
}

/** One publisher to report to. */
class PublisherConfiguration private constructor(val publisherId: String?) {
    class Builder {
        private var publisherId: String? = null

        fun publisherId(id: String): Builder = apply { publisherId = id }

        fun build(): PublisherConfiguration = PublisherConfiguration(publisherId)
    }
}
