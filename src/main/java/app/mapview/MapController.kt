/*
 * Passes the optional map listener to m_2.F once, at construction, and keeps the context and a new
 * ViewCache for each instance.
 */
package app.mapview

import Eg.m_2
import analytics.MapListener
import analytics.ValnoraOptions
import android.content.Context
import app.analytics.pipeline.SessionParamsInterceptor
import app.cache.ViewCache

class MapController(
    context: Context,
    viewTransform: SessionParamsInterceptor,
    mapListener: MapListener?,
    options: ValnoraOptions,
) {
    private val listener = ViewCache()
    private val appContext: Context = context
    /**
     * Runs for every instance, even when mapListener is null.
     */
    init {
        m_2.F(mapListener)
    }

    interface Listener

}
