package crash.report

import crashreport.LiveRepository
import crashreport.PlayerEvents

import callbacks.AppContextHolder
import callbacks.ReportOrdering

import analysis.ErrorAnalyzer

import util.CollectionUtils2

import kotlin.jvm.internal.i_2

import org.json.JSONArray

import config.SdkConfig

import java.io.File

/**
 * Installed as the thread's uncaught-exception handler. It saves a report for matching crashes and
 * then always passes the crash on to the wrapped default handler, if there is one.
 */
class CrashReportHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    object CrashReportUploader {
        /**
         * Uploads saved crash reports.
         */
        fun uploadCrashReports() {
            // Nothing is read or sent while reporting is disabled.
            if (SdkConfig.isReportingDisabled()) {
                return
            }
            // Gets the crash reports directory
            val crashDir = i_2.j()

            // Gets all crash report files
            val allCrashReportFiles: Array<File> = crashDir?.listFiles(LiveRepository(0)) ?: arrayOf()

            // Reads crash report files
            val allCrashReports = allCrashReportFiles.map(PlayerEvents.Factory::fromFile)

            // Keeps only the valid crash reports
            val crashReports = allCrashReports.filter { it.isValid() }

            // Orders the crash reports
            val crashReportsToUpload = CollectionUtils2.sorted(ReportOrdering(2), crashReports)

            // Prepares the payload with at most 5 crash reports
            val crashReportsJson = JSONArray()
            // The payload holds at most the first 5 reports in sorted order. For example, 8 valid
            // reports send 5. The callback still gets the full ordered list.
            for (i in 0 until minOf(crashReportsToUpload.size, 5)) {
                crashReportsJson.put(crashReportsToUpload[i])
            }

            // Sends the crash reports
            i_2.u("crash_reports", crashReportsJson, AppContextHolder(1, crashReportsToUpload))
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Reports the crash once if a frame anywhere in the cause chain passes the check
        var throwable: Throwable? = e
        // Walks the cause chain. The first frame that passes the check saves one report for the
        // top-level throwable `e`, not for the cause that matched.
        outer@ while (throwable != null) {
            for (element in throwable.stackTrace) {
                if (i_2.n(element)) {
                    ErrorAnalyzer.analyze(e)
                    PlayerEvents.Factory.fromThrowable(e, PlayerEvents.PlayerEventHandler.CrashReport).save()
                    break@outer
                }
            }
            val cause = throwable.cause
            // Stops when a throwable names itself as its own cause.
            if (cause === throwable) {
                break
            }
            throwable = cause
        }

        // Runs whether or not a report was saved, so the default crash behaviour still happens.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {

        /**
         * Stores the instance.
         */
        var instance: CrashReportHandler? = null

        /**
         * The crash report uploader.
         */
        val uploader = CrashReportUploader
    }
}
