/*
 * Holds a single NetworkStatusHandler reference and adds no behaviour of its own.
 */
package app.network3

internal class NetworkStatusHolder(val networkStatusHandler: NetworkStatusHandler)
