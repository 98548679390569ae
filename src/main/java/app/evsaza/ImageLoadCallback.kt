/*
 * OkHttp callback that, on a successful response, decodes the body into a bitmap on the network
 * thread, then shows the image view and sets the bitmap on the main thread.
 */
package app.evsaza

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.util5.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Loads the downloaded picture into the image view.
 */
class ImageLoadCallback(val imageView: ImageView) : Callback {

    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        // Decode the input stream
        if (response.isSuccessful) {
            // decodeStream returns null for data it cannot decode, and setting null clears the
            // shown image.
            val bitmap = BitmapFactory.decodeStream(response.body?.byteStream())

            CoroutineScope(Dispatchers.Main).launch {
                imageView.show()
                imageView.setImageBitmap(bitmap)
            }

            response.body?.close()
        } else {
            response.close()
        }
    }
}
