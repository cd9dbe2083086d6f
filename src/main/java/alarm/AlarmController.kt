/*
 * Holds the Player it was constructed with as alarmFramework and has no behavior of its own.
 */
package alarm

class AlarmController(val alarmFramework: Player)
