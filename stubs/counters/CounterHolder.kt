// Stand-in for the SDK's counter of pending operations (lowered as each one finishes).
package counters

class CounterHolder(var pendingCount: Int = 0)
