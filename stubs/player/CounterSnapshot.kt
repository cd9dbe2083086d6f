// Stand-in for the media player's decoder counters (a snapshot read under its own lock).
package player

class CounterSnapshot
