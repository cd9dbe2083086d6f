/*
 * Shares an image with text: a coroutine downloads the image from a URL and decodes it into a
 * bitmap, then on the main thread saves it to the device image store and opens a share chooser
 * carrying the saved image and the text.
 */
package app.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun Fragment.share(imageUri: String, text: String) {
    GlobalScope.launch {
        var bitmap: Bitmap? = null
        try {
            val url = URL(imageUri)
            val connection =
                FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val stream = connection.inputStream

                // use closes the stream once decoding returns or throws.
                bitmap = stream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }

        } catch (ignored: IOException) {
            // a failed download leaves the bitmap null
        }

        launch(Dispatchers.Main) {
            // Read after the download; if the fragment has detached by then, the context is null,
            // no path is made and nothing is shared.
            val context = this@share.context
            val path = context?.let {
                MediaStore.Images.Media.insertImage(
                    it.contentResolver,
                    bitmap,
                    "share",
                    "toShare"
                )
            }
            // The chooser opens only when saving returned a path.
            if (path != null) {

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                context?.startActivity(Intent.createChooser(intent, null), null)
            }
        }
    }
}
