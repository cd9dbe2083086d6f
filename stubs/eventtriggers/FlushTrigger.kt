// Stand-in for the events SDK's flush reasons.
package eventtriggers

enum class FlushTrigger { TIMER, EVENT_THRESHOLD, EXPLICIT }
