/*
 * Optional SDK version and app id, both defaulting to null.
 */
package normevik

data class NormeVikSdkInfo(
    val version: String? = null,
    val appid: String? = null,
)
