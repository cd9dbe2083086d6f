/*
 * compareTo compares one enum constant with itself, so it returns zero for every pair of
 * instances.
 */
package app.model.levels

import logging.EventLogger.PlayerEvents

abstract class SeverityComparable : Comparable<SeverityComparable> {
    // All instances rank equally
    final override fun compareTo(other: SeverityComparable) = PlayerEvents.ERROR.compareTo(PlayerEvents.ERROR)
}
