// Stand-in for the media player's renderer event (a renderer and what happened to it).
package playback

class RenderEvent(val rendererIndex: Int, val what: String)
