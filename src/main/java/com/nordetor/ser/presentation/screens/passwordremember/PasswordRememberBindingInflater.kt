/*
 * Builds a PasswordRememberBinding from password_remember_layout: it inflates the layout, attaches
 * it to the parent only if asked, and checks each required child view in a fixed order before
 * creating the binding. Only the root, send button, email input and back chevron go into the
 * binding. The other four views are checked for presence only. The first missing view stops the
 * chain and raises a NullPointerException that names that view's resource.
 */
package com.nordetor.ser.presentation.screens.passwordremember

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.EditTextView
import ui.binding.PasswordRememberBinding

object PasswordRememberBindingInflater :
	Function3<LayoutInflater, ViewGroup?, Boolean, PasswordRememberBinding> {
	override fun invoke(
		inflater: LayoutInflater,
		viewGroup: ViewGroup?,
		addViewToParent: Boolean
	): PasswordRememberBinding {
		// The layout is inflated with attachToRoot false, so the parent only supplies layout
		// params. Attaching happens on the next line, and only when addViewToParent is true and a
		// parent exists.
		val rootView = inflater.inflate(R.layout.password_remember_layout, viewGroup, false)
		if (addViewToParent) viewGroup?.addView(rootView)
		// Required views are looked up in turn; the first missing one is reported by its ID
		var id = R.id.sendButton
		val sendButton = ViewBindings.findChildViewById(rootView, id) as AppCompatButton?
		if (sendButton != null) {
			id = R.id.emailInput
			val emailInput = ViewBindings.findChildViewById(rootView, id) as EditTextView?
			if (emailInput != null) {
				id = R.id.backChevronView
				val backChevronView = ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?
				if (backChevronView != null) {
					id = R.id.logoImageView
					if ((ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?) != null) {
						id = R.id.scrollView
						if ((ViewBindings.findChildViewById(rootView, id) as ScrollView?) != null) {
							id = R.id.title_confirm_explain
							if ((ViewBindings.findChildViewById(rootView, id) as TextView?) != null) {
								id = R.id.title_confirm_send_retry
								if ((ViewBindings.findChildViewById(rootView, id) as TextView?) != null) {
									id = R.id.title_confirm_resend_mail
									if ((ViewBindings.findChildViewById(rootView, id) as TextView?) != null) {
										return PasswordRememberBinding(
											rootView as ConstraintLayout,
											sendButton,
											emailInput,
											backChevronView
										)
									}
								}
							}
						}
					}
				}
			}
		}
		// id still holds the last ID looked up. For example, if emailInput is missing, the message
		// names the emailInput resource.
		val resourceName = rootView.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: ".plus(resourceName))
	}
}
