/*
 * Holds the download manager provider for code that uses the manager directly.
 */
package app.download3

import app.download2.DownloadManagerProvider
import usecase.CoroutineLauncher

class DownloadServiceProvider : CoroutineLauncher() {

     val service: DownloadManagerProvider by inject()

}
