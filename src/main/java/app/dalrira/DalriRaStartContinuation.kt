/*
 * Lets GetDalriRa start a fetch by passing completion to fetchDalriRa.
 */
package app.dalrira

suspend fun GetDalriRa.start(completion: (DalriRa?) -> Unit) {
    fetchDalriRa(completion)
}
