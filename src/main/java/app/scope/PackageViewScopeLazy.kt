/*
 * Lazily supplies a declaration container for a package view. It gives the empty constant when the
 * fragments are empty; otherwise it combines each page's declarations with a PackageContentsScope.
 */
package app.scope

import declarations.DeclarationContainer
import declarations.DeclarationContainerFactory

internal class PackageViewScopeLazy(private val fragments: LoginNavigator) : () -> DeclarationContainer {
    override operator fun invoke(): DeclarationContainer = with(fragments) {
        when {
            isEmpty() -> DeclarationContainer.Empty
            else -> DeclarationContainerFactory.create(
                pages.map { it.declarations() } + PackageContentsScope(module, packageName),
                "package view scope for $packageName in ${module.name}"
            )
        }
    }
}
