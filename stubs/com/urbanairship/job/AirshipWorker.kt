// Stand-in for the Airship push SDK: the WorkManager worker that runs its jobs. There are none, so each run succeeds at once.
package com.urbanairship.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/** Runs one SDK job. The stand-in SDK schedules no work, so a run has nothing to do. */
class AirshipWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.success()
}
