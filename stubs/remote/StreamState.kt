// Stand-in for Firestore's remote stream states (AbstractStream.State).
package remote

enum class StreamState { Initial, Starting, Open, Healthy, Error, Backoff }
