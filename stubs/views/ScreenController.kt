// Stand-in for the ad SDK's screen controller (re-lays out its ad screen when asked).
package views

fun interface ScreenController {
    fun update()
}
