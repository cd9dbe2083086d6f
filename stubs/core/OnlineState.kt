// Stand-in for Firestore's OnlineState.
package core

enum class OnlineState { UNKNOWN, ONLINE, OFFLINE }
