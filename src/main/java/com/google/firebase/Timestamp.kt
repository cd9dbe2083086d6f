package com.google.firebase

import java.util.Date

/**
 * A point in time as Firebase stores it: whole seconds since the epoch plus the nanoseconds
 * within that second (0 to 999,999,999). Firebase's own Timestamp is not served to this build;
 * this one keeps the members the user-preference code reads.
 */
class Timestamp(val seconds: Long, val nanoseconds: Int) {

    init {
        require(nanoseconds in 0..999_999_999) { "nanoseconds out of range: $nanoseconds" }
    }

    /**
     * Millisecond precision, as Date has; a date before the epoch still gets non-negative
     * nanoseconds.
     */
    constructor(date: Date) : this(
        Math.floorDiv(date.time, 1000L),
        (Math.floorMod(date.time, 1000L) * 1_000_000L).toInt()
    )

    override fun equals(other: Any?): Boolean =
        other is Timestamp && seconds == other.seconds && nanoseconds == other.nanoseconds

    override fun hashCode(): Int = 31 * seconds.hashCode() + nanoseconds

    override fun toString(): String = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"
}
