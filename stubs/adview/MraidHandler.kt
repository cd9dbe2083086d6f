// Stand-in for the ad SDK's MRAID handler (what an MRAID ad view reports clicks and removal to).
package adview

interface MraidHandler {
    fun handleAdClick()
    fun onAdRemoved()
}
