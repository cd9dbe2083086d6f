/*
 * Holds one DownloadStore as a read-only property.
 */
package app.state

class DataWrapper(val data: DownloadStore)
