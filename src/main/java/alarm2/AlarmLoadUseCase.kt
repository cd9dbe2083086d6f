/*
 * Wraps an AlarmController as a load use case; the class body declares no operations.
 */
package alarm2

import alarm.AlarmController

class AlarmLoadUseCase(val alarmRepository: AlarmController) {

}
