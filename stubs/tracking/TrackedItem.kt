// Stand-in for the tracking SDK's tracked item (the key of a registry entry).
package tracking

class TrackedItem(val key: String)
