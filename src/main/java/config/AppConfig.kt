package config

/**
 * Build-wide settings of the app. It is built as one flavour: the main brand.
 */
object AppConfig {
    /** True for the main brand's build ("brandone" in the ad targeting). */
    @JvmField
    val isMainFlavor: Boolean = true
}
