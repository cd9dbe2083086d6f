// Stand-in for the ad SDK's log kinds.
package sdklogtype

enum class LogType { LOG, EXCEPTION }
