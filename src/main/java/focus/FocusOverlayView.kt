/*
 * Dims a whole layout with a translucent black layer and cuts a transparent hole around a child
 * FocusView to highlight it. Each dispatchDraw paints the dim layer into a new bitmap, moves the
 * FocusView to highlightedRect when one is set, and then erases a rounded rectangle or circle at
 * the FocusView's bounds. The result is drawn under the children. The next, skip and previous
 * listeners are only stored here.
 */
package focus

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.focusViewsIndicators.view.FocusView
import ui.FocusType

class FocusOverlayView(context: Context) : ConstraintLayout(context) {

    private var isDrawn: Boolean = false
    /**
     * Its left, top, right and bottom values go straight into the FocusView's margins, and its
     * size becomes the view's width and height.
     */
    var highlightedRect: Rect? = null
    private val overlayColor = Color.BLACK
    /**
     * Alpha 100 out of 255 is about 39% opacity.
     */
    private val overlayAlpha = 100
    /**
     * Used as the circle's radius in pixels, not as a corner radius.
     */
    private val cornerRadius = 30f

    @JvmField
    var onNextClickListener: View.OnClickListener? = null
    @JvmField
    var onSkipClickListener: View.OnClickListener? = null
    @JvmField
    var onPreviousClickListener: View.OnClickListener? = null

    override fun dispatchDraw(canvas: Canvas) {
        if (!isDrawn) {
            isDrawn = true
        }
        // A new full-size bitmap is made on every pass; Bitmap.createBitmap rejects a zero width
        // or height.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvasBit = Canvas(bitmap)

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = overlayColor
        paint.alpha = overlayAlpha

        canvasBit.drawRect(rect, paint)

        // Requires a child with id focusView; the !! throws otherwise.
        val focusView = this.findViewById<FocusView>(R.id.focusView)!!
        val layoutParams = focusView.layoutParams as LayoutParams

        highlightedRect?.let { highlightRect ->
            layoutParams.leftMargin = highlightRect.left
            layoutParams.topMargin = highlightRect.top
            layoutParams.rightMargin = highlightRect.right
            layoutParams.bottomMargin = highlightRect.bottom
            layoutParams.width = highlightRect.width()
            layoutParams.height = highlightRect.height()

            // Assigning the params requests a new layout, so the hole drawn below uses the bounds
            // from the previous layout pass.
            focusView.layoutParams = layoutParams
        }

        // Clear the highlighted area out of the overlay
        paint.apply {
            color = Color.TRANSPARENT
            // With a transparent source, SRC_OUT writes zero alpha wherever the shape covers,
            // which punches a hole in the dim layer.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }

        when(focusView.focusType){
            FocusType.ROUNDED ->{
                // Converts 100 dp to pixels, for example 300 px at density 3.0; the rectangle is
                // also padded by 20 px on every side.
                val radiusPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    Resources.getSystem().displayMetrics
                )
                canvasBit.drawRoundRect(
                    (focusView.left-20f).toFloat(),
                    (focusView.top-20f).toFloat(),
                    (focusView.right+20f).toFloat(),
                    (focusView.bottom+20f).toFloat(),
                    radiusPx.toFloat(),
                    radiusPx.toFloat(),
                    paint
                )
                // Calling invalidate while drawing schedules another frame, so this case and the
                // circle case keep repainting.
                invalidate()
            }
            FocusType.CIRCLE -> {
                // Integer centre, for example left 100 and width 51 give x 125.
                val x = focusView.left + focusView.width / 2
                val y = focusView.top + focusView.height / 2
                canvasBit.drawCircle(x.toFloat(), y.toFloat(), cornerRadius, paint)
                invalidate()
            }
            else ->{

            }
        }
        // Drawn before super.dispatchDraw, so the children, FocusView included, appear above the
        // overlay.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        super.dispatchDraw(canvas)

    }

    fun setOnNextClickListener(onClickListener: View.OnClickListener) {
        onNextClickListener = onClickListener
    }

    fun setOnPreviousClickListener(onClickListener: View.OnClickListener) {
        onPreviousClickListener = onClickListener
    }

    fun setOnSkipClickListener(onClickListener: View.OnClickListener) {
        onSkipClickListener = onClickListener
    }

}
