// Stand-in for the ad SDK's log severity levels.
package sdklogtype

enum class LogLevel { DEBUG, INFO, WARN, ERROR, FATAL }
