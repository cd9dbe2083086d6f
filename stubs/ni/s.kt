// Stand-in for kotlinx.coroutines' ProducerScope under its shrunk name.
package ni

/**
 * The shrunk name that the favourite-station and categories holders give to kotlinx.coroutines'
 * ProducerScope (`ni.s<...>`): the scope of a channelFlow, kept to send into its channel.
 */
typealias s<E> = kotlinx.coroutines.channels.ProducerScope<E>
