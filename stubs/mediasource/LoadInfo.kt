// Stand-in for media3's LoadEventInfo (what a media source reports about one load).
package mediasource

/** One load of a media source. */
class LoadInfo
