// Stand-in for the SDK's task origin (which thread a task result is reported on).
package sdkutil

enum class TaskOrigin { MAIN, BACKGROUND }
