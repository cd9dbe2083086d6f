/*
 * Holds both service APIs and the trace that the release flow assigns.
 */
package app.unregister

import base.BaseRepository
import com.google.firebase.perf.metrics.Trace

class UserReleaseRepository(val service: AccountApi, val serviceCRCL: MobileServiceApi) :
    BaseRepository(0) {

    internal lateinit var trace: Trace
}
