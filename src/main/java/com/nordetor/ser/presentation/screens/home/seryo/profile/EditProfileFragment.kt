/*
 * Shows the profile screen in one of two layouts, chosen by the loggedIn navigation argument, and
 * forwards taps to the view model. A logged-in user picks a birth date with a date picker:
 * onDateSet stores it in selectedBirthDate and enables the save button, which passes it to
 * updateBirthDate. Rendered state fills in the email, the initials and the birthday, while view
 * model events lead to navigation, a browser link, a toast or closing. closeScreen chooses between
 * popping the back stack and finishing the activity, based on flowVersion.
 */
package com.nordetor.ser.presentation.screens.home.seryo.profile

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.screen.SERFragment
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.EditProfileLayoutBinding
import dialog.GeneralDialogFragment
import navargs.EditProfileArgs
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.DimensionUtils
import ads.ClickRouter
import java.util.Calendar
import java.util.Locale

/**
 * Listens both for the general dialog's callbacks and for the date picker's result.
 */
class EditProfileFragment : SERFragment<EditProfileLayoutBinding, EditProfileState, EditProfileEvent>(),
    GeneralDialogFragment.GeneralDialogListener, DatePickerDialog.OnDateSetListener {
    override val viewModel: EditProfileViewModel by viewModel()
    private val navArgs: EditProfileArgs by navArgs()

    private var origin = OriginEntity("", "", "", false)
    val calendar = Calendar.getInstance()
    /**
     * Empty until onDateSet fills it. The save button stays disabled until then, so the value sent
     * on save always comes from a picked date.
     */
    var selectedBirthDate = ""
    /**
     * Set only on the logged-in path. For a guest it stays empty, so closeScreen finishes the
     * activity.
     */
    private var flowVersion: String = ""

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> EditProfileLayoutBinding = EditProfileLayoutBinding::inflate
    override fun initViews() {
        binding?.let { binding ->
            val navParams = navArgs
            binding.apply {
                val loggedLayout = loggedLayout
                val guestLayout = guestLayout

                if (navParams.loggedIn) {
                    flowVersion = navParams.flowVersion

                    guestLayout.isVisible = false
                    loggedLayout.isVisible = true

                    // Stays disabled until a date is picked in onDateSet, which also raises the
                    // field's alpha from 0.5 to 1.0.
                    saveButton.isEnabled = false
                    birthDateField.apply {
                        // The field is not focusable but is clickable, so a tap opens the date
                        // picker instead of the keyboard.
                        this.binding.editText.isFocusable = false
                        this.binding.editText.isClickable = true
                        setAlphaView(0.5f)
                        this.binding.editText.setOnClickListener {
                            val datePickerDialog = DatePickerDialog(requireContext(), this@EditProfileFragment,
                                calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
                            datePickerDialog.show()
                        }
                    }

                    saveButton.setOnClickListener {
                        viewModel.updateBirthDate(selectedBirthDate)
                    }
                    closeButton.setOnClickListener(ClickRouter(this@EditProfileFragment, 7))
                    // The account's deletion is asked for on its own screen.
                    deleteAccountView.setOnClickListener {
                        NavigationHelper.getNavController(this@EditProfileFragment).navigate(R.id.action_myProfileFragment_to_unsubscribeFragment)
                    }
                } else {
                    guestLayout.isVisible = true
                    loggedLayout.isVisible = false

                    nicknameField.apply {
                        // These guest fields are read-only. Taps go to the click listeners set
                        // below, which hand off to the view model.
                        this.binding.editText.isFocusable = false
                        this.binding.editText.isClickable = true
                    }

                    phoneField.apply {
                        this.binding.editText.isFocusable = false
                        this.binding.editText.isClickable = true
                    }

                    emailField.binding.editText.isFocusable = false
                    birthdayField.binding.editText.isFocusable = false

                    val content = SpannableString(resources.getString(R.string.caduca_el))
                    // Underlines the whole string, from index 0 to its length.
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    linkView.apply {
                        text = content
                        setOnClickListener { viewModel.onLinkClick() }
                    }

                    nicknameField.apply {
                        this.binding.editText.setOnClickListener {
                            viewModel.onNicknameClick()
                        }
                    }

                    phoneField.apply {
                        this.binding.editText.setOnClickListener {
                            viewModel.onPhoneClick()
                        }
                    }

                    // The guest close button calls closeScreen directly; the logged-in one goes
                    // through ClickRouter instead.
                    closeButton.setOnClickListener {
                        this@EditProfileFragment.closeScreen()
                    }
                }

                backButton.setOnClickListener {
                    closeScreen()
                }
                // The logout button asks first (the "logout" dialog, then onDialogOpened).
                root.findViewById<android.view.View>(R.id.logout_button).setOnClickListener(app.detail.audio.ClickDispatcher2(this@EditProfileFragment, 4))
            }
        }
    }

    override fun renderState(state: EditProfileState) {
        binding?.let { binding ->
            when (state) {
                is EditProfileState.InitialState -> {
                    binding.apply {
                        val initials = binding.initialsView
                        val email = state.email
                        val emailField = emailField
                        // An empty email hides both the email field and the initials view.
                        // Otherwise the email's first character, uppercased, becomes the initials.
                        if (email.isNotEmpty()) {
                            emailField.apply {
                                this.binding.editText.hint = email
                            }
                            initials.text = email[0].toString().uppercase(Locale.getDefault())
                        } else {
                            emailField.isVisible = false
                            initials.isVisible = false
                        }

                        val nickname = state.nickname
                        if (nickname.isNotEmpty()) {
                            initials.text = nickname[0].toString().uppercase(Locale.getDefault())
                        }

                        val birthday = state.birthday
                        birthdayField.apply {
                            // The birthday is shown as a hint, and an empty one hides the field.
                            if (birthday.isNotEmpty()) {
                                this.binding.editText.hint = birthday
                            } else {
                                isVisible = false
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSuccess(event: EditProfileEvent) {
        when (event) {
            is EditProfileEvent.LoggedOut -> {
                OriginEntity("REGAPP", "ONB", "V1", false)
                // After logout the screen leaves by popping the back stack, whatever flowVersion
                // is.
                NavigationHelper.getNavController(this@EditProfileFragment).popBackStack()
            }
            is EditProfileEvent.RetryLoad -> NavigationHelper.getNavController(this@EditProfileFragment).navigate(R.id.action_myProfileFragment_self, Bundle().apply {
                // The screen reopens as it was opened (logged in, its flow version).
                putAll(arguments)
            })
            is EditProfileEvent.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW).apply {
                // The URL goes into a plain ACTION_VIEW intent, so the system picks the app that
                // opens it.
                data = Uri.parse(event.url)
            })
            is EditProfileEvent.Refresh -> NavigationHelper.getNavController(this@EditProfileFragment).navigate(R.id.action_mySubscriptionDetailFragment_self, Bundle().apply {
                putAll(arguments)
            })
            is EditProfileEvent.Back -> closeScreen()
            is EditProfileEvent.Close -> {
                // The toast says the birth-date update failed. The screen then closes the way
                // closeScreen decides.
                Toast.makeText(context, "La actualización de la fecha de nacimiento ha fallado", Toast.LENGTH_SHORT).show()
                closeScreen()
            }
        }
    }

    fun closeScreen() {
        // V1 and V3 pop this screen off the back stack. V2, V4 and any other value, including the
        // empty default, finish the whole activity.
        when (flowVersion) {
            "V1" -> NavigationHelper.getNavController(this@EditProfileFragment).popBackStack()
            "V3" -> NavigationHelper.getNavController(this@EditProfileFragment).popBackStack()
            "V2", "V4" -> activity?.finish()
            else -> activity?.finish()
        }
    }

    /**
     * Both dialog callbacks dismiss the fragment tagged "logout". Only this one also calls logout
     * on the view model.
     */
    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        DimensionUtils.findDialogFragment(this, "logout")?.dismiss()
        viewModel.logout()
    }

    override fun onDialogClosed(dialog: GeneralDialogFragment) {
        DimensionUtils.findDialogFragment(this, "logout")?.dismiss()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // formatDate is called twice with the same date. The false form is shown in the field; the
        // true form is kept for saving, with every "/" turned into "-". The picker passes month
        // zero-based, as Calendar counts months.
        binding?.birthDateField?.setEditText(EditProfileViewModel.formatDate(calendar, year, month, day, false))
        selectedBirthDate = EditProfileViewModel.formatDate(calendar, year, month, day, true).replace("/", "-")
        binding?.birthDateField?.setAlphaView(1.0f)
        binding?.saveButton?.isEnabled = true
    }
}
