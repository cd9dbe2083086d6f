package app.permissions

import android.content.pm.PackageManager

/**
 * Hands a permission request's answer on: onGranted with the request code when every permission
 * asked was granted, onDenied otherwise (an empty answer, a cancelled request, counts as denied).
 */
fun onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
    onGranted: (Int) -> Unit,
    onDenied: (Int) -> Unit
) {
    if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
        onGranted(requestCode)
    } else {
        onDenied(requestCode)
    }
}
