/*
 * Runs the login screen. It wires the mail and password fields and the buttons to LoginViewModel,
 * turns each LoginState into field styling and button enablement, and reacts to each LoginEvent in
 * onSuccess by navigating, finishing the host activity or showing a dialog. Mail and password
 * login goes through doLogin. Social sign-in results come back through onResult, or through
 * onActivityResult for the Google request code, and handleLoginResult turns them into a login call
 * or a ShowError event. The origin field is shared by most handlers, so initViews must run before
 * any of them reads it.
 */
package com.nordetor.ser.presentation.screens.login

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.components.EditTextView
import com.nordetor.ser.presentation.screens.home.HomeFragmentDirections
import com.nordetor.ser.presentation.screens.home.HomeViewEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import com.nordetor.ser.presentation.screens.register.CompleteViewEntry
import databinding.LoginLayoutBinding
import dialog.GeneralDialogFragment
import extensions.findDialog as findDialogByTag
import extensions.hideKeyboard
import extensions.navigateBack
import app.loading.LoadingDialogFragment
import extensions.showDialog
import java.io.Serializable
import org.koin.ext.getFullName
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.SERFragment
import app.signin.GoogleSignInFragment
import app.signin.FirebaseIdpLauncher as IdpLauncher
import app.signin.SignInResult
import app.ui.handlers.ClickHandler3
import app.detail.audio.ActionClickListener2

/**
 * Implements GeneralDialogListener so the shown dialogs call back here, and IdpResultListener so
 * the social launcher can deliver results to onResult once initViews has registered this fragment
 * as its callback.
 */
class LoginFragment : SERFragment<LoginLayoutBinding, LoginState, LoginEvent>(),
    GeneralDialogFragment.GeneralDialogListener, IdpLauncher.IdpResultListener {

    companion object {

        /**
         * Dialog tags: onDialogOpened tells the dialogs apart only by these strings, so each
         * showDialog call must pass the matching constant.
         */
        private const val TAG_ERROR_NO_PASS = "error_user_whitout_pwd"
        private const val TAG_ERROR_PENDING_ACTIVATION = "error_pending_user_activation"
        /**
         * The only request code onActivityResult forwards to authManager; results with any other
         * code are ignored here.
         */
        private const val GOOGLE_SIGN_IN = 101
    }

    /**
     * Injected through Koin's viewModel delegate, which creates it on first access.
     */
    override val viewModel: LoginViewModel by viewModel()

    /**
     * Shared instance from getInstance. It receives forwarded activity results, and its
     * signInClient is signed out after every social result.
     */
    val authManager = GoogleSignInFragment.getInstance()

    /**
     * Its callback is set to this fragment in initViews, which is how onResult receives sign-in
     * results.
     */
    val socialLoginManager = IdpLauncher()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LoginLayoutBinding {
        return LoginLayoutBinding::inflate
    }

    /**
     * Set in initViews from the host LoginActivity. The login button, the success branches of
     * onSuccess and handleLoginResult all read it, and reading it before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var origin: OriginEntity

    override fun initViews() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // LoginActivity.
        origin = (activity as LoginActivity).getOrigin()
        // When the origin asks for registration, the screen jumps straight to the product
        // selector. The flag is then cleared on this origin so a later initViews with the same
        // object does not redirect again.
        if (origin.clickRegister) {
            findNavController().navigate(R.id.productSelectorNavigation, Bundle())
            origin.clickRegister = false
        }
        binding?.apply {
            // The underline spans the whole terms string, from index 0 to its length, with no span
            // flags.
            val termsString = resources.getString(R.string.hint_terms)
            termsText.text =
                SpannableString(termsString).apply {
                    setSpan(
                        UnderlineSpan(), 0, termsString.length, 0
                    )
                }
            // Both fields start half transparent. setFieldNormal raises a field to full opacity
            // once a Validation state reports it is not empty.
            passwordField.setAlphaView(0.5f)
            mailField.setAlphaView(0.5f)
            container.setOnClickListener {
                this@LoginFragment.hideKeyboard()
            }
            socialLoginManager.callback = this@LoginFragment
            toolbar.rootLayout.setOnClickListener {
                navigateBack()
            }
            // This passes true as the third argument, as the password level icon does further
            // down. The remember box and the text watchers leave that argument at its default.
            passwordToggle.setOnClickListener {
                viewModel.validateChange(mailField.getText(), passwordField.getText(), true)
            }

            // Sends the current field text, the remember choice and the origin's product. After a
            // successful login, renderState writes the remember choice to preferences again.
            loginButton.setOnClickListener {
                this@LoginFragment.hideKeyboard()
                viewModel.doLogin(
                    mailField.getText(),
                    passwordField.getText(),
                    binding!!.rememberBox.isChecked,
                    origin.product
                )
            }
            forgotText.setOnClickListener { view: View? ->
                findNavController().navigate(R.id.recoverPasswordNavigation)
            }
            registerButton.setOnClickListener { view: View? ->
                findNavController().navigate(
                    R.id.productSelectorNavigation
                )
            }
            termsText.setOnClickListener { view: View? ->
                val navController = findNavController()
                // Opens the terms destination through the home graph's generated direction.
                navController.navigate(HomeFragmentDirections.goToTermsNav(5))
            }
            rememberBox.setOnClickListener { view: View? ->
                viewModel.validateChange(mailField.getText(), passwordField.getText())
            }
            // The social sign-ins: Google, and the identity provider of socialLoginManager.
            googleButton.setOnClickListener(ClickHandler3(this@LoginFragment, 7))
            socialButton.setOnClickListener(ActionClickListener2(this@LoginFragment, 6))

            // The icon inside the password field triggers the same validation call as
            // passwordToggle.
            passwordField.binding.level.setOnClickListener {
                viewModel.validateChange(mailField.getText(), passwordField.getText(), true)
            }
            // Blank text does not trigger validation, so clearing a field keeps the previous
            // Validation state on screen until another trigger fires.
            mailField.setTextWatcher {
                if (it.isNotBlank()) {
                    viewModel.validateChange(mailField.getText(), passwordField.getText())
                }
            }
            passwordField.setTextWatcher {
                if (it.isNotBlank()) {
                    viewModel.validateChange(mailField.getText(), passwordField.getText())
                }
            }
        }
    }

    /**
     * Validation states restyle the form. A successful Login state stores preferences and posts
     * LoginCompleted. Register states are ignored.
     */
    override fun renderState(state: LoginState) {
        when (state) {
            is LoginState.Validation -> {
                binding?.let { mBinding ->
                    mBinding.loginButton.isEnabled = state.buttonLoginEnable
                    mBinding.mailField.apply {
                        // An empty mail field gets the highlighted style at 0.5 alpha; otherwise
                        // it gets the normal style at full alpha.
                        if (state.mailEmpty) {
                            setFieldHighlighted(this)
                        } else {
                            setFieldNormal(this)
                        }
                    }
                    mBinding.passwordField.apply {
                        if (state.passEmpty) {
                            // With no password typed, the visibility icon is hidden and the field
                            // is highlighted.
                            binding.level.visibility = View.INVISIBLE
                            setFieldHighlighted(this)
                        } else {
                            // Visible passwords show plain text with letter spacing 0. Hidden
                            // passwords use dots with spacing 0.20. The icon drawable is swapped
                            // only while the fragment has a context.
                            if (state.passVisible) {
                                context?.let { ctx ->
                                    ContextCompat.getDrawable(ctx, R.drawable.ic_password_visible)?.let {
                                        binding.level.background = it
                                    }
                                }
                                binding.editText.transformationMethod =
                                    HideReturnsTransformationMethod.getInstance()
                                this.binding.editText.letterSpacing = 0f
                            } else {
                                binding.editText.transformationMethod =
                                    PasswordTransformationMethod.getInstance()
                                this.binding.editText.letterSpacing = 0.20f
                                context?.let { ctx ->
                                    ContextCompat.getDrawable(ctx, R.drawable.ic_password_invisible)?.let {
                                        binding.level.background = it
                                    }
                                }
                            }
                            binding.level.visibility = View.VISIBLE
                            setFieldNormal(this)
                        }
                    }
                    // The error text is set after the empty and normal styling above, which clears
                    // the field message, so it survives this render. Setting mailCorrect back to
                    // true on the state object keeps a second render of the same instance from
                    // showing the error again.
                    if (!state.mailCorrect) {
                        resources.getString(R.string.login_valid_mail_error).let { s ->
                            context?.let {
                                mBinding.mailField.setTextWithColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.textError
                                    ), s
                                )
                            }
                        }
                        state.mailCorrect = true
                    }
                    // On a field error, the mail message is cleared in the error colour and the
                    // password field shows the password error text. The flag is then reset on the
                    // state, as with mailCorrect.
                    if (!state.fieldsCorrect) {
                        context?.let {
                            mBinding.mailField.setTextWithColor(
                                ContextCompat.getColor(
                                    it,
                                    R.color.textError
                                ), ""
                            )
                        }
                        resources.getString(R.string.login_valid_pass_error).let { s ->
                            context?.let {
                                mBinding.passwordField.setTextWithColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.textError
                                    ), s
                                )
                            }
                        }
                        state.fieldsCorrect = true
                    }
                }

            }
            is LoginState.Login -> {
                if (state.loginOK) {
                    // Reads the origin from the activity again rather than from the cached field.
                    if ((activity as LoginActivity).getOrigin().overrideStation)
                        viewModel.updateRadioStationFromOnboarding()

                    viewModel.userPreferences.setRemember(binding?.rememberBox?.isChecked == true)
                    // Posts LoginCompleted through the view model's event LiveData; its handler in
                    // onSuccess finishes the activity and opens the station selector.
                    viewModel.eventLiveData.setValue(LoginEvent.LoginCompleted)
                }
            }
            is LoginState.Register -> Unit
        }
    }

    /**
     * Each event branch either navigates, finishes the activity, shows or dismisses a dialog, or
     * shows a message.
     */
    override fun onSuccess(transition: LoginEvent) {
        when (transition) {
            is LoginEvent.Dismissed -> {
                // finish does not destroy the activity at once, so findNavController still works
                // for the navigation that follows.
                activity?.finish()
                val navController = findNavController()
                val entryArg = HomeViewEntry.HomeDotStart(1)
                // The destination's "entryArg" must be stored as Parcelable or Serializable
                val bundle = Bundle()
                // The check is made on the declared HomeViewEntry class: Parcelable is preferred,
                // then Serializable, otherwise it throws UnsupportedOperationException before
                // navigating.
                if (Parcelable::class.java.isAssignableFrom(HomeViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entryArg)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(HomeViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            HomeViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entryArg as Serializable)
                }
                navController.navigate(R.id.homeNavigation, bundle)
            }
            is LoginEvent.Success -> {
                // V1 and V3 both open the radio station selector with the same argument. V2 and V4
                // only finish the activity. Any other value, or null, does nothing.
                when (origin.obVersion) {
                    "V1" -> {
                        activity?.finish()
                        val navController = findNavController()
                        // The argument carries the origin, the view model's fully qualified class
                        // name from Koin's getFullName, and false.
                        val entryArg = RadioStationSelectorViewEntry.Origin(
                            origin,
                            viewModel::class.getFullName(),
                            false
                        )
                        val bundle = Bundle()
                        // Same Parcelable-then-Serializable rule as the Dismissed branch, applied
                        // to RadioStationSelectorViewEntry.
                        if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                            bundle.putParcelable("entryArg", entryArg)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                                throw UnsupportedOperationException(
                                    RadioStationSelectorViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                            bundle.putSerializable("entryArg", entryArg as Serializable)
                        }
                        navController.navigate(R.id.radioStationSelectorNavigation, bundle)
                    }
                    "V3" -> {
                        activity?.finish()
                        val navController = findNavController()
                        val entryArg = RadioStationSelectorViewEntry.Origin(
                            origin,
                            viewModel::class.getFullName(),
                            false
                        )
                        val bundle = Bundle()
                        if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                            bundle.putParcelable("entryArg", entryArg)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                                throw UnsupportedOperationException(
                                    RadioStationSelectorViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                            bundle.putSerializable("entryArg", entryArg as Serializable)
                        }
                        navController.navigate(R.id.radioStationSelectorNavigation, bundle)
                    }
                    "V4" -> {
                        activity?.finish()
                    }
                    "V2" -> {
                        activity?.finish()
                    }
                }
            }
            is LoginEvent.LoginCompleted -> {
                // Unlike Success, this branch always finishes and opens the station selector,
                // whatever obVersion holds.
                activity?.finish()
                val navController = findNavController()
                val entryArg = RadioStationSelectorViewEntry.Origin(
                    origin,
                    viewModel::class.getFullName(),
                    false
                )
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entryArg)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            RadioStationSelectorViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entryArg as Serializable)
                }
                navController.navigate(R.id.radioStationSelectorNavigation, bundle)
            }
            is LoginEvent.ErrorPasswordInvalid -> {
                // An invalid password opens its own error screen with an empty argument bundle.
                findNavController().navigate(
                    R.id.loginPasswordErrorNavigation,
                    Bundle()
                )
            }
            is LoginEvent.ErrorNotRegistered -> {
                // An unregistered user is sent to the same product selector as the register
                // button.
                findNavController().navigate(
                    R.id.productSelectorNavigation,
                    Bundle()
                )
            }
            is LoginEvent.ActivateWithoutPassword -> {
                // Shows a single-button dialog, since the negative text is empty. Because of its
                // tag, onDialogOpened takes the dismiss branch for it.
                GeneralDialogFragment(
                    title = resources.getString(R.string.password_pending_warning_title),
                    description = resources.getString(R.string.password_pending_warning_description),
                    positiveButtonText = resources.getString(R.string.ok),
                    negativeButtonText = "",
                    false
                ).also {
                    showDialog(
                        it,
                        TAG_ERROR_NO_PASS
                    )
                }
            }
            is LoginEvent.ActivationPending -> {
                // Records the screen view before the dialog is shown. The pending-activation tag
                // makes onDialogOpened resend the activation mail.
                viewModel.analyticsManager.trackScreen("Te hemos enviado email confirmacion")
                val g = GeneralDialogFragment(
                    title = resources.getString(R.string.user_pending_activation_title),
                    description = resources.getString(R.string.user_pending_activation_description),
                    positiveButtonText = resources.getString(R.string.user_pending_activation_button),
                    negativeButtonText = "",
                    true
                )
                showDialog(
                    g,
                    TAG_ERROR_PENDING_ACTIVATION
                )
            }
            is LoginEvent.ShowError -> {
                (activity as LoginActivity).showMessage(
                    R.color.textError,
                    "El correo o la contraseña no son correctos, revisa los datos introducidos"
                )
            }
            // The "loading" tag is the one onResult dismisses once a social sign-in returns.
            is LoginEvent.Loading -> if (transition.toShow) {
                // The loading dialog is found again by this tag. If no dialog has the tag,
                // findDialogByTag returns null and the dismiss is skipped.
                showDialog(LoadingDialogFragment(), "loading")
            } else {
                findDialogByTag("loading")?.dismiss()
            }
            is LoginEvent.Unknown -> Unit
            is LoginEvent.Idle -> {
                (activity as LoginActivity).showMessage(
                    R.color.textError,
                    "No se ha podido vincular la red social"
                )
            }
            is LoginEvent.NotRegisteredData -> {
                // Passes the social profile data on to complete registration. Unlike the success
                // branches, this does not finish the activity.
                val navController = findNavController()
                val entryArg = CompleteViewEntry.CompleteData(
                    birthday = transition.birthday,
                    email = transition.email,
                    userId = transition.userId,
                    idSocial = transition.idSocial,
                    tokenSocial = transition.token,
                    product = transition.product,
                    origin = transition.origin
                )
                val bundle = Bundle()
                // Same Parcelable-then-Serializable rule, applied to CompleteViewEntry.
                if (Parcelable::class.java.isAssignableFrom(CompleteViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entryArg)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(CompleteViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            CompleteViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entryArg as Serializable)
                }
                navController.navigate(R.id.completeRegisterNavigation, bundle)
            }
        }
    }

    /**
     * The pending-activation dialog resends the mail, using the email and product from the view
     * model's user form, with errorMail and successMail as the result callbacks. Dialogs with any
     * other tag are dismissed.
     */
    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        when (dialog.tag) {
            // Resend the activation mail for the pending user
            TAG_ERROR_PENDING_ACTIVATION -> viewModel.sendActivationMail.invokeWithFlag(
                viewModel.getUserForm().email,
                false,
                viewModel.getUserForm().product,
                viewModel::errorMail,
                viewModel::successMail
            )
            else -> dialog.dismiss()
        }
    }

    override fun onDialogClosed(dialog: GeneralDialogFragment) {
    }

    override fun onResult(result: SignInResult) {
        // The loading dialog is removed before the result is examined, so it goes away on failure
        // as well as success.
        findDialogByTag("loading")?.dismiss()
        // Passes a fixed provider id string as idSocial.
        handleLoginResult(result, "YOUR_SOCIAL_PROVIDER_ID")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            GOOGLE_SIGN_IN -> {
                // Hands Google sign-in results to authManager for processing.
                authManager.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }

    // Logs in with the social provider data, then signs out of the provider client
    private fun handleLoginResult(result: SignInResult, idSocial: String?): Unit = with(viewModel) {
        // Success needs email, token and user id all present; if any is missing, the result is
        // reported as ShowError. A missing birthday is sent as an empty string.
        when (result) {
            is SignInResult.Success -> {
                val userEmail = result.email
                val userToken = result.token
                val userId = result.userId
                if (userEmail != null && userToken != null && userId != null) {
                    val birthday = result.birthday ?: ""
                    login(
                        birthday,
                        userEmail,
                        userId,
                        userToken,
                        idSocial,
                        origin.product,
                        origin.origin
                    )
                } else {
                    eventLiveData.setValue(
                        LoginEvent.ShowError
                    )
                }
            }
            is SignInResult.Failure -> {
                eventLiveData.setValue(LoginEvent.ShowError)
            }
        }

        // Runs after either branch, so the provider client is signed out whether login started or
        // an error was posted. If signInClient is null, nothing is signed out.
        authManager.signInClient?.signOut()
    }

    /**
     * Whichever field is passed, the password field's level background is set to textDefault and
     * its letter spacing to 0. The passed field's message is cleared and its alpha set to 0.5.
     * Nothing changes while the password field has no context.
     */
    private fun setFieldHighlighted(edit: EditTextView) {
        binding?.let { mBinding ->
            mBinding.passwordField.context?.let {
                EditTextView.applyBackgroundColor(
                    mBinding.passwordField.binding.level,
                    ContextCompat.getColor(it, R.color.textDefault)
                )
                mBinding.passwordField.binding.editText.letterSpacing = 0f
                edit.setTextWithColor(ContextCompat.getColor(it, R.color.textDefault), "")
                edit.setAlphaView(0.5f)
            }
        }
    }

    /**
     * Like setFieldHighlighted, but it leaves letter spacing alone and sets full opacity. It also
     * clears the field's message, so error texts must be applied after it, as renderState does.
     */
    private fun setFieldNormal(edit: EditTextView) {
        binding?.let { mBinding ->
            mBinding.passwordField.context?.let {
                EditTextView.applyBackgroundColor(
                    mBinding.passwordField.binding.level,
                    ContextCompat.getColor(it, R.color.textDefault)
                )
                edit.setTextWithColor(ContextCompat.getColor(it, R.color.textDefault), "")
                edit.setAlphaView(1f)
            }
        }
    }
}
