// Stand-in for the Amazon APS header bidding that the home screen asks before loading its sticky
// ad: no bidder is reached, so every request ends without bids.
package bidding

import app.model.AdSizeConfig

/** Asks for bids on [sizes], then loads the ad with or without them. */
object BidLoader {
    fun load(sizes: List<AdSizeConfig>, withBids: () -> Unit, withoutBids: () -> Unit) {
        withoutBids()
    }
}
