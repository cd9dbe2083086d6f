/*
 * A top bar that inflates top_bar into itself and exposes the inflated views through a view
 * binding. Callers can reveal a primary icon button or a secondary button, each with a click
 * listener. They can also load a logo, read from the JSON "assets" entry of a remote config and
 * drawn with Glide.
 */
package com.nordetor.ser.presentation.components.topBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.nordetor.ser.R

import app.config2.Assets
import app.config2.BottomNavigationConfig

import ui.binding.TopBarBinding

public class TopBar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    lateinit var binding: TopBarBinding

    init {
        //View inflating and construction
        val root = LayoutInflater.from(context).inflate(R.layout.top_bar, this, false)
        // With attachToRoot false, inflate returns the inflated view rather than this layout,
        // which is what TopBarBinding.bind needs.
        addView(root)
        binding = TopBarBinding.bind(root)
    }

    fun showButton(icon: Int?, listener: View.OnClickListener?) {
        binding.button.visibility = View.VISIBLE
        // icon must not be null; null throws here after the button is already visible.
        binding.button.setImageResource(icon!!)
        binding.button.setOnClickListener(listener)
    }

    fun showSecondaryButton(listener: View.OnClickListener?, isSearch: Boolean = false) {
        binding.secondaryButton.apply {
            visibility = View.VISIBLE
            // A null listener keeps any listener set earlier.
            listener?.let { this.setOnClickListener(it) }
            if(isSearch)
                isSelected = true
        }
    }

    fun setUpTopbarLogo(remote: BottomNavigationConfig) {
        val logo = try {
            Gson().fromJson(remote.remoteConfig.getString(REMOTE_ASSETS), Assets::class.java).logo
        } catch (e: NullPointerException) {
            null
        }.run {
            // An empty logo string becomes null, so Glide treats it the same as a missing one.
            if (isNullOrEmpty()) null else this
        }
        Glide.with(context)
            .load(logo)
            .dontAnimate()
            .fitCenter()
            .into(binding.logo)
    }

    companion object {
        private const val REMOTE_ASSETS = "assets"
    }
}
