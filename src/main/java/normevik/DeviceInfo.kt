/*
 * Device and connection details. platform and appKind are fixed body values, so they stay out of
 * equals and copy.
 */
package normevik

data class NormeVikDeviceInfo(
    val platformCategory: String? = null,
    val screenSize: String? = null,
    val deviceType: String? = null,
    val connectionType: String? = null,
    val platformCategoryVersion: String? = null,
) {
    val platform: String = "android"

    val appKind: String = "app"
}
