/*
 * Exposes the given ContextHolder as permissionsProvider and adds nothing to CoroutineLauncher.
 */
package permissions

import app.text.font.ContextHolder
import usecase.CoroutineLauncher

class PermissionsViewModel(
    val permissionsProvider: ContextHolder
) : CoroutineLauncher() {
}
