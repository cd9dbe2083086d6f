/*
 * Holds a start, an end and a progress value, each defaulting to zero.
 */
package live.progress

data class ProgressLive(
    val start: Long = 0,
    val end: Long = 0,
    val progress: Long = 0
)
