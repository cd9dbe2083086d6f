/*
 * A ConstraintLayout that inflates the carousel item layout into itself, binds its cancel icon,
 * download icon, progress bar and size label, and styles them from XML attributes during
 * construction. After that, callers drive it through three methods that all work on the binding
 * built in init. updateProgress sets the bar and switches which icon shows. setClickListeners
 * routes icon taps to the given callbacks. setSize fills the size label.
 */
package com.nordetor.ser.presentation.components.progress_bar_download

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import ui.binding.CarouselItemBinding
import logging.Logger

class ProgressBarDownload @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init, after all four child views are found; every public method reads its
     * views through it.
     */
    val binding: CarouselItemBinding

    init {
        val initialStatus = DownloadProgressEntity.DownloadStatus.IDLE
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the inflated root itself is returned, and addView then makes it
        // the only child of this layout.
        val view = inflater.inflate(R.layout.carousel_item, this, false)
        addView(view)

        // Looks up the child views and fails with the resource name of the first missing one.
        val ivCancel = ViewBindings.findChildViewById(view, 2131362724) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362724))
        val ivDownload = ViewBindings.findChildViewById(view, 2131362725) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362725))
        val progressBar = ViewBindings.findChildViewById(view, 2131363094) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363094))
        val tvSizeDownload = ViewBindings.findChildViewById(view, 2131363648) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363648))
        // The inflated root must itself be a ConstraintLayout, or this cast throws before any
        // attribute is read.
        binding = CarouselItemBinding(view as ConstraintLayout, ivCancel, ivDownload, progressBar, tvSizeDownload)

        // Añadido para poder configurar colores a traves de atributos.
        val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ProgressBarDownload, 0, 0)
        //TEXT COLOR
        val textColorAttrId = typedArray.getResourceId(R.styleable.ProgressBarDownload_textColor, -1)
        Logger.log("SERApplication ::  text color = $textColorAttrId")
        // -1 is the default passed above, so when the attribute is absent or not a resource
        // reference the label keeps its layout colour.
        if(textColorAttrId != -1) {
            binding.tvSizeDownload.setTextColor(
                    ContextCompat.getColor(context, textColorAttrId)
            )
        }
        // ICONS COLOR
        val iconColorAttrId = typedArray.getResourceId(R.styleable.ProgressBarDownload_downloadIconsColor, -1)
        Logger.log("SERApplication ::  icon color = $iconColorAttrId")
        if(iconColorAttrId != -1) {
            val iconColor = ContextCompat.getColor(context, iconColorAttrId)
            // Both icons get the same tint, so cancel and download always show the one attribute
            // colour.
            ImageViewCompat.setImageTintList(
                    binding.ivCancel as ImageView,
                    ColorStateList.valueOf(iconColor)
            )
            ImageViewCompat.setImageTintList(
                    binding.ivDownload as ImageView,
                    ColorStateList.valueOf(iconColor)
            )
        }
        // PROGRESS BAR COLOR
        val barColor = typedArray.getInt(R.styleable.ProgressBarDownload_downloadBarColor, -1)
        // Recycled only after the last attribute read; the TypedArray must not be touched past
        // this point.
        typedArray.recycle()
        Logger.log("SERApplication ::  bar color = $barColor")
        // The choice is binary: only an attribute value of 0 picks the blue drawable, while an
        // absent attribute reads as -1 and, like 1 or any other value, picks red.
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(
                context,
                if(barColor == 0){
                    R.drawable.progress_bar_download_blue
                }else {
                    R.drawable.progress_bar_download_red
                }
        )
    }

    /**
     * The bar is updated for every state, but the icons change only for DOWNLOAD and CANCEL; any
     * other status leaves whichever icon was visible.
     */
    fun updateProgress(
        progress: Int,
        state: DownloadProgressEntity.DownloadStatus
    ) {
        // ProgressBar clamps the value to its own range, so values outside it show as empty or
        // full.
        binding.progressBar.progress = progress

        when (state) {
            DownloadProgressEntity.DownloadStatus.DOWNLOAD -> {
                binding.ivCancel.visibility = View.VISIBLE
                binding.ivDownload.visibility = View.GONE
            }

            DownloadProgressEntity.DownloadStatus.CANCEL -> {
                binding.ivCancel.visibility = View.GONE
                binding.ivDownload.visibility = View.VISIBLE
            }

            else -> Unit
        }
    }

    /**
     * Each call replaces the earlier listeners, and the lambdas run only on a tap, not here.
     */
    fun setClickListeners(startDownload: () -> Unit, cancelDownload: () -> Unit) {
        binding.ivDownload.setOnClickListener { startDownload.invoke() }
        binding.ivCancel.setOnClickListener { cancelDownload.invoke() }
    }

    /**
     * For example, " MB " lowercases and trims to "mb" and hides the label, while "12 MB" keeps it
     * visible; the text is set either way.
     */
    fun setSize(size: String) {
        // The label is hidden when the size is only the "mb" unit.
        binding.tvSizeDownload.visibility = if (size.lowercase().trim() != "mb") View.VISIBLE else View.GONE
        binding.tvSizeDownload.text = size
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
