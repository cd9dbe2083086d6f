/*
 * Drives the password reminder screen. The user types an email, and the send button asks the view
 * model to send the reminder mail. The view model answers with a ResetState, which renderState
 * turns into a Finish or Start transition or an error text on the field. Finish opens a
 * confirmation dialog tagged sendMail_ok; onPause dismisses it, and its opened callback sends the
 * mail again. Validation states enable the send button only for a non-empty address.
 */
package com.nordetor.ser.presentation.screens.passwordremember

import androidx.core.content.ContextCompat
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.login.LoginActivity
import ui.binding.PasswordRememberBinding
import dialog.GeneralDialogFragment
import extensions.findDialog
import extensions.showDialog
import app.screen.SERFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import textwatcher.MailTextWatcher

class PasswordRememberFragment :
	SERFragment<PasswordRememberBinding, PasswordRememberState, PasswordRememberTransition>(),
	GeneralDialogFragment.GeneralDialogListener {

	override val viewModel: PasswordRememberViewModel by viewModel()

	override fun getBindingInflater() = PasswordRememberBindingInflater

	override fun initViews() {
		binding?.run {
			emailInput.setAlphaView(0.5f)
			backChevronView.setOnClickListener {
				activity?.finish()
			}
			emailInput.setTextWatcher(MailTextWatcher(this@PasswordRememberFragment))
			sendButton.setOnClickListener {
				// A null field text is sent as an empty string rather than skipping the request.
				val email = emailInput.text ?: ""
				viewModel.sendMail(email, "", "", viewModel::errorMail, viewModel::success)
				viewModel.trackScreenView("Enviar email de confirmación nuevamente", "Enviar email de confirmación nuevamente", true)
			}
		}
	}

	override fun renderState(state: PasswordRememberState) {
		when (state) {
			is PasswordRememberState.ValidationState -> {
				// The send button stays disabled while the address is empty, and the field drops
				// back to the half opacity that initViews gives it.
				binding?.sendButton?.isEnabled = !state.mailEmpty
				binding?.run {
					if (state.mailEmpty) {
						context?.run {
							emailInput.setTextWithColor(ContextCompat.getColor(this, R.color.primary), "")
							emailInput.setAlphaView(0.5f)
						}
					} else {
						context?.run {
							emailInput.setTextWithColor(ContextCompat.getColor(this, R.color.primary), "")
							emailInput.setAlphaView(1f)
						}
					}
				}
			}
			is PasswordRememberState.ResetState -> {
				if (state.resetOk) {
					// Success is not drawn here. It becomes the Finish transition, so onSuccess
					// opens the dialog.
					viewModel.eventLiveData.value = PasswordRememberTransition.Finish.instance
				} else {
					binding?.run {
						// Errors 1 and 2 are shown on the email field; any other code is reported as a failed reset
						when (state.error) {
							1 -> {
								val errorMail = resources.getString(R.string.retrieve_password_error_invalidate)
								context?.run { emailInput.setTextWithColor(ContextCompat.getColor(this, R.color.error), errorMail) }
							}
							2 -> {
								val errorMail = resources.getString(R.string.error_durante_el_reset)
								context?.run { emailInput.setTextWithColor(ContextCompat.getColor(this, R.color.error), errorMail) }
							}
							else -> viewModel.eventLiveData.value = PasswordRememberTransition.Start.instance
						}
					}
					state.resetOk = false
				}
			}
		}
	}

	override fun onSuccess(event: PasswordRememberTransition) {
		when (event) {
			is PasswordRememberTransition.Finish -> {
				val titulo = resources.getString(R.string.global_password_mail_send_title)
				val mensaje = resources.getString(R.string.global_password_mail_send_body)
				val finalizar = resources.getString(R.string.global_password_mail_send_confirm)
				val dialogFragment = GeneralDialogFragment(titulo, mensaje, finalizar, "", true)

				showDialog(dialogFragment, "sendMail_ok")
				viewModel.analyticsManager.trackScreen("Te hemos enviado email confirmacion")
			}
			is PasswordRememberTransition.Start -> {
				(activity as LoginActivity).showMessage(
					R.color.error,
					"El correo o la contraseña no son correctos, revisa los datos introducidos"
				)
			}
		}
	}

	override fun onDialogClosed(dialog: GeneralDialogFragment) {}

	override fun onDialogOpened(dialog: GeneralDialogFragment) {
		binding?.run {
			// Unlike the send button, this path sends nothing when the field text is null.
			emailInput.text?.let {
				viewModel.sendMail(
					it,
					"",
					"",
					viewModel::errorMail,
					viewModel::success
				)
				viewModel.trackScreenView("Enviar email de confirmación nuevamente", "Enviar email de confirmación nuevamente", true)
			}
		}
	}

	override fun onPause() {
		super.onPause()
		// The lookup uses the same tag that showDialog was given in onSuccess, so the confirmation
		// dialog is dismissed on every pause.
		val generalDialogFragment = findDialog("sendMail_ok")
		generalDialogFragment?.dismiss()
	}

	override fun onResume() {
		super.onResume()
		// Each resume tracks one screen view, so returning to the screen counts it again.
		viewModel.analyticsManager.trackScreen("Recuperar contraseña")
	}
}
