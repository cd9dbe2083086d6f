// Stand-in for the ad SDK's MRAID view interface (a view with an MRAID handler).
package adviews

import adview.MraidHandler

interface MraidView {
    val mraidHandler: MraidHandler?
}
