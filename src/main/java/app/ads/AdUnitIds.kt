package app.ads

/**
 * Builds the full ad unit path of a slot from the app's root ad unit and the unit a screen asks
 * for ("/x/y" under root "/123/app" is "/123/app/x/y").
 */
object AdUnitIds {

    /**
     * A blank [adUnit] gives [root]; a unit that already starts with [root] is used as it is;
     * any other unit is appended to [root] with one "/" between them.
     */
    fun resolve(root: String, adUnit: String): String {
        if (adUnit.isBlank()) return root
        if (root.isEmpty() || adUnit.startsWith(root)) return adUnit
        return root.trimEnd('/') + "/" + adUnit.trimStart('/')
    }
}
