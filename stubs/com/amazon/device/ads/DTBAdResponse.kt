// Stand-in for Amazon APS (DTB) ads: the bidding answer of a display ad request. No bid is ever made, so no answer is built.
package com.amazon.device.ads

/** The bids of one APS request, to add to the ad request's targeting. The stand-in never has one. */
class DTBAdResponse
