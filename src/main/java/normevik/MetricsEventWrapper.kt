/*
 * Wraps one NormeVikModel2 metrics model as an event value.
 */
package normevik

data class NormeVikEvent(val metricsEvent: NormeVikModel2)
