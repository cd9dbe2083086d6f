/*
 * Runs a sign-up screen that takes mail, password, repeated password and birthday, offers social
 * sign-in, and shows the privacy and legal-terms dialogs. Input listeners change flags on the view
 * model's shared validation state and republish it through stateLiveData. renderState then redraws
 * every field from those flags. One-off outcomes arrive as RegisterViewState values in onSuccess
 * and become dialogs, messages or navigation with an "entryArg" bundle. Social sign-in runs from
 * the social button through signInManager to onResult and handleSocialLoginResult, and ends in
 * viewModel.register; initViews must run first because it sets origin, which the register and date
 * handlers read.
 */
package com.nordetor.ser.presentation.screens.register

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.components.EditTextView
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.ser.presentation.screens.home.HomeViewEntry
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import com.nordetor.ser.presentation.screens.privacy.terms.LegalTermsDialog
import com.nordetor.serdata.entities.ErrorEntity
import ui.binding.RegisterBinding
import dialog.GeneralDialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.clicklink.LinkText
import app.loading.LoadingDialogFragment as LoadingDialog
import navigation.NavigationHelper
import privacy.PrivacyPolicyWebFragment
import privacy.PrivacySummaryFragment
import app.screen.SERFragment
import app.signin.FirebaseIdpLauncher
import app.signin.SignInResult
import app.register3.RegisterClickListener
import app.signin.GoogleSignInFragment as SocialLoginManager
import util.ClassNameHelper
import utils.DimensionUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Besides rendering, the fragment is the callback target for the date picker, the general and
 * legal-terms dialogs, the sign-in launcher and the privacy summary and policy screens.
 */
class RegisterFragment : SERFragment<RegisterBinding, RegisterState, RegisterViewState>(),
    DatePickerDialog.OnDateSetListener,
    GeneralDialogFragment.GeneralDialogListener,
    LegalTermsDialog.LegalTermsListener,
    FirebaseIdpLauncher.IdpResultListener,
    PrivacySummaryFragment.Host, PrivacyPolicyWebFragment.Listener {

    /**
     * This lazy has no synchronization, so the first read that resolves the view model through
     * Koin is only sound while every access stays on the main thread.
     */
    override val viewModel: RegisterViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<RegisterViewModel2>()
    }
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> RegisterBinding
        = RegisterBinding::inflate

    /**
     * Assigned in initViews from the hosting LoginActivity. Reading it earlier, in onDateSet or in
     * either register call, throws UninitializedPropertyAccessException.
     */
    lateinit var origin: OriginEntity
    val signInManager = SocialLoginManager.getInstance()
    val listenerHolder = FirebaseIdpLauncher()
    /**
     * Captured once when the fragment is created and only read as the date picker's starting date.
     * onDateSet writes viewModel.birthdayCalendar instead, so the picker reopens at this date
     * rather than at the last pick.
     */
    val calendar = Calendar.getInstance()
    /**
     * Read only in onResume, where true swaps the one-step button's label to the register title.
     */
    var shouldRefreshTitle: Boolean = false



    /**
     * If the view binding is already gone, the whole setup is skipped, including the origin
     * assignment.
     */
    override fun initViews() { with(binding ?: return) {
        // This cast throws ClassCastException if the fragment is hosted by any activity other than
        // LoginActivity.
        origin = (activity as LoginActivity).origin

        // The birthday field takes no focus, so no keyboard opens. Taps reach the click listener
        // set further down, which opens the date picker.
        callBirthday.binding.editText.apply {
            isFocusable = false
            isClickable = true
        }
        val text = resources.getString(R.string.change_pref)
        val content = SpannableString(text)
        // The span covers the whole string, from 0 to its length, so the entire link text is
        // underlined.
        content.setSpan(UnderlineSpan(), 0, text.length, 0)
        btnDeleteSingOut.text = content
        // The four fields start dimmed at 0.5 alpha. renderState later raises them to 1 through
        // enableField, or directly for the birthday field.
        callPassword.setAlphaView(0.5f)
        callPasswordRepeat.setAlphaView(0.5f)
        callBirthday.setAlphaView(0.5f)
        callMail.setAlphaView(0.5f)
        btnClose.setOnClickListener(onCloseClickListener)
        // The launcher reports sign-in results back to onResult on this fragment.
        listenerHolder.callback = this@RegisterFragment
        background.container.setOnClickListener(onBackgroundClickListener)
        btnSocialLogin.setOnClickListener(onSocialLoginClickListener)
        btnLoginOneStep.setOnClickListener(onLoginClickListener)
        btnRegisterMail.setOnClickListener(onSetPrivacyPreferencesListener)
        // The consents of the picked birthday are configured before registering.
        btnPrivacyPrefDef.setOnClickListener(RegisterClickListener(this@RegisterFragment, 1))
        imgClose.setOnClickListener(onFinishClickListener)
        // Each keystroke updates only the matching empty flag and then republishes the whole
        // shared validation object. Clearing the field disables it again in the next render.
        callMail.setTextWatcher { value ->
            viewModel.validationState().mailEmpty = value.isEmpty()
            viewModel.stateLiveData.setValue(viewModel.validationState())
        }
        callPassword.setTextWatcher { value ->
            viewModel.validationState().passwordEmpty = value.isEmpty()
            viewModel.stateLiveData.setValue(viewModel.validationState())
        }
        // The level view inside each password field doubles as the show/hide toggle; renderState
        // also sets its eye icon.
        callPassword.binding.level.setOnClickListener(onShowDialogPasswordClickListener)
        callPasswordRepeat.binding.level.setOnClickListener(onShowDialogPasswordRepeatClickListener)
        callPasswordRepeat.setTextWatcher { value ->
            viewModel.validationState().passwordRepeatEmpty = value.isEmpty()
            viewModel.stateLiveData.setValue(viewModel.validationState())
        }
        checkBoxPrivacy.setOnCheckedChangeListener(onCheckChangeListener)
        btnDeleteSingOut.setOnClickListener(openPrivacySummaryListener)
        callBirthday.binding.editText.setOnClickListener(onBirthdayClickListener)

        // Only the trailing title portion of the combined text is clickable. For legal text L and
        // title T, the label reads "L T" and tapping T opens the legal-terms dialog.
        this@RegisterFragment.binding?.let { currentBinding ->
            val title = resources.getString(R.string.login_title)

            // Makes the title part of the legal text clickable
            val termsText = LinkText.withLink(resources.getString(R.string.legal_terms_and_conditions_signin) + " " + title, title) {
                DimensionUtils.showDialog(this@RegisterFragment, LegalTermsDialog(), "legal_terms")
            }
            currentBinding.termsAdvise.text = termsText
            // Without LinkMovementMethod, the clickable span in termsAdvise would not receive
            // taps.
            currentBinding.termsAdvise.movementMethod = LinkMovementMethod.getInstance()
        }
    }}

    private val onCloseClickListener by lazy {
        View.OnClickListener {
            // Pops only this destination, whereas the image close button below finishes the whole
            // activity.
            NavigationHelper.findNavController(this@RegisterFragment).popBackStack()
        }
    }

    private val onBackgroundClickListener by lazy {
        View.OnClickListener {
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard using the window token of the tapped background view. The
            // flag 0 requests no special hide behaviour.
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private val onFinishClickListener by lazy {
        View.OnClickListener {
            requireActivity().finish()
        }
    }

    private val openPrivacySummaryListener by lazy {
        View.OnClickListener {
            DimensionUtils.showDialog(this@RegisterFragment, PrivacySummaryFragment(), "privacy_summary")
        }
    }

    private val onSocialLoginClickListener by lazy {
        View.OnClickListener {
            // The loading dialog is registered under the tag "loading". onResult and the
            // Loading(false) event both look it up by that tag to dismiss it.
            DimensionUtils.showDialog(this@RegisterFragment, LoadingDialog(), "loading")
            // The bound ::onResult is the completion callback, so the result goes through the same
            // path as a launcher result.
            signInManager.startSignIn(activity, ::onResult)
        }
    }

    private val onSetPrivacyPreferencesListener by lazy {
        View.OnClickListener {
            // The mail button opens the legal-terms dialog rather than calling register itself.
            DimensionUtils.showDialog(this@RegisterFragment, LegalTermsDialog(), "legal_terms")
        }
    }

    private val onLoginClickListener by lazy {
        View.OnClickListener {
            // Does nothing if the view is gone. With a live binding it passes the field texts
            // unvalidated, leaving validation to the view model.
            binding?.run {
                // In the social call, positions three to five carry idToken, userUid and the client
                // id; mail registration passes empty strings there.
                viewModel.register(callMail.getText(), callPassword.getText(), "", "", "", origin.product, origin.origin)
            }
        }
    }

    private val onShowDialogPasswordClickListener by lazy {
        View.OnClickListener {
            // Flips the visibility flag on the shared state and republishes it. renderState then
            // swaps the eye icon and the transformation method.
            val validation = viewModel.validationState()
            validation.passVisible = !validation.passVisible
            viewModel.stateLiveData.setValue(validation)
        }
    }

    private val onShowDialogPasswordRepeatClickListener by lazy {
        View.OnClickListener {
            val validation = viewModel.validationState()
            validation.passRepeatVisible = !validation.passRepeatVisible
            viewModel.stateLiveData.setValue(validation)
        }
    }

    private val onCheckChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            val validation = viewModel.validationState()
            // The privacy checkbox alone drives enableButton, which renderState copies to both the
            // one-step and the mail buttons.
            validation.enableButton = isChecked
            viewModel.stateLiveData.setValue(validation)
        }
    }

    private val onBirthdayClickListener by lazy {
        View.OnClickListener {
            // Returns silently if the fragment is detached. Otherwise it opens at the calendar
            // field's date, and onDateSet receives the choice.
            val picker = DatePickerDialog(
                context ?: return@OnClickListener,
                this@RegisterFragment,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            picker.show()
        }
    }

    /**
     * Writes the error through setTextWithColor in the alert colour. Without a context, nothing is
     * drawn.
     */
    fun showFieldError(field: EditTextView, error: String) {
        context?.let { ctx ->
            field.setTextWithColor(ContextCompat.getColor(ctx, R.color.system_alert), error)
        }
    }

    /**
     * Resets letter spacing to 0, undoing the 0.2 that showPasswordHidden applies, so an empty
     * password field no longer shows the masked spacing. It then passes an empty string in the
     * secondary colour and dims the field to 0.5.
     */
    fun disableField(field: EditTextView) {
        context?.let { ctx ->
            EditTextView.applyBackgroundColor(field.binding.level, ContextCompat.getColor(ctx, R.color.ser_fg_secondary))
            field.binding.editText.setLetterSpacing(0f)
            field.setTextWithColor(ContextCompat.getColor(ctx, R.color.ser_fg_secondary), "")
            field.setAlphaView(0.5f)
        }
    }

    /**
     * Same colour treatment as disableField, but it restores full opacity and leaves letter
     * spacing unchanged.
     */
    fun enableField(field: EditTextView) {
        context?.let { ctx ->
            EditTextView.applyBackgroundColor(field.binding.level, ContextCompat.getColor(ctx, R.color.ser_fg_secondary))
            field.setTextWithColor(ContextCompat.getColor(ctx, R.color.ser_fg_secondary), "")
            field.setAlphaView(1f)
        }
    }

    /**
     * DatePicker months are zero-based, as Calendar.set expects, so they pass through unchanged.
     * For example, year 1990, month 4, day 7 becomes "07/05/1990". Hours, minutes and seconds are
     * zeroed, but milliseconds are not, which the day-level format ignores.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val product = origin.product
        val validation = viewModel.validationState()
        viewModel.birthdayCalendar.set(year, month, dayOfMonth, 0, 0, 0)
        val time: Date = viewModel.birthdayCalendar.time
        validation.birthday = SimpleDateFormat("dd/MM/yyyy").format(time)
        viewModel.stateLiveData.setValue(viewModel.validationState())
        // Looks up privacy preferences for the formatted birthday and the origin's product. The
        // outcome goes to the view model's errorBirthday or successPreferences.
        viewModel.birthdayUseCase.getPreferences(
            viewModel.validationState().birthday,
            product,
            viewModel::errorBirthday,
            viewModel::successPreferences
        )
    }


    fun handleSocialLoginResult(result: SignInResult, clientId: String) {
        when (result) {
            is SignInResult.Success -> result.run {
                // authMode, userUid and idToken must all be present; if any is missing, the outcome
                // is the same Cancelled event as a Failure. A null email alone is allowed and is
                // sent as "".
                if (authMode == null || userUid == null || idToken == null) viewModel.eventLiveData.setValue(RegisterViewState.Cancelled)
                else {
                    // Compared with the mail call, the second argument carries authMode where the
                    // password would go. The token, user id and client id then fill the slots that
                    // mail registration leaves empty.
                    viewModel.register(
                        email ?: "",
                        authMode,
                        idToken,
                        userUid!!,
                        clientId,
                        origin.product,
                        origin.origin)
                }
            }

            is SignInResult.Failure -> viewModel.eventLiveData.setValue(RegisterViewState.Cancelled)
        }
        // Runs after both branches, so the provider client is signed out once its token has been
        // handed to register or the attempt was cancelled.
        signInManager.signInClient?.signOut()
    }

    /**
     * Dispatches one-off events: dialogs for outcomes, the loading overlay toggle, and navigation
     * that carries its argument under "entryArg".
     */
    override fun onSuccess(state: RegisterViewState) {
        when (state) {
            is RegisterViewState.Empty2 -> throw NullPointerException()
            is RegisterViewState.Success -> DimensionUtils.showDialog(this@RegisterFragment,
                GeneralDialogFragment(
                    resources.getString(2131952574),
                    resources.getString(2131952570),
                    resources.getString(R.string.change_pref),
                    "",
                    false
                ), "dialog_error_user_exist"
            )

            is RegisterViewState.Loading -> if (state.toShow) {
                DimensionUtils.showDialog(this@RegisterFragment, LoadingDialog(), "loading")
            } else {
                DimensionUtils.findDialog(this@RegisterFragment, "loading")?.dismiss()
            }

            is RegisterViewState.Retry -> {
                viewModel.trackScreen("Te hemos enviado email confirmacion")
                DimensionUtils.showDialog(
                    this@RegisterFragment,
                    GeneralDialogFragment(
                        resources.getString(R.string.user_not_activate_title),
                        resources.getString(R.string.user_not_activate_description),
                        resources.getString(R.string.dialog_retry_mail_button),
                        "",
                        true
                    ),
                    "error_pending_user_activation"
                )
            }
            is RegisterViewState.NavigateHome -> {
                // Builds the home destination argument HomeDotStart(1) and navigates by a numeric
                // action id. It then finishes the activity, which is skipped if the fragment is
                // already detached.
                NavigationHelper.findNavController(this@RegisterFragment).run {
                    val start = HomeViewEntry.HomeDotStart(1)
                    val bundle = Bundle()
                    // The entry is stored as Parcelable or Serializable depending on its type
                    if (Parcelable::class.java.isAssignableFrom(HomeViewEntry::class.java)) {
                        bundle.putParcelable("entryArg", start)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(HomeViewEntry::class.java)) {
                            throw UnsupportedOperationException(HomeViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("entryArg", start as Serializable)
                    }
                    navigate(2131361920, bundle)
                }
                activity?.finish()
            }
            is RegisterViewState.Completed -> {
                // Sends the origin and the view model's full class name to the radio station
                // selector. Here requireActivity throws if the fragment is detached, unlike
                // activity?.finish in NavigateHome.
                NavigationHelper.findNavController(this@RegisterFragment).run {
                    val entryArg = RadioStationSelectorViewEntry.Origin(origin, ClassNameHelper.getFullName(viewModel::class), false)
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                        bundle.putParcelable("entryArg", entryArg)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                            throw UnsupportedOperationException(RadioStationSelectorViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("entryArg", entryArg as Serializable)
                    }
                    navigate(R.id.action_if_user_logged_to_radio_selector, bundle)
                }
                requireActivity().finish()
            }

            is RegisterViewState.Cancelled -> {
                (activity as LoginActivity).showMessage(
                    R.color.system_alert,
                    "El correo o la contraseña no son correctos, revisa los datos introducidos"
                )
            }

            is RegisterViewState.RegisterData -> with(state) {
                // Forwards the collected registration data to the completion screen through the
                // same "entryArg" argument convention.
                NavigationHelper.findNavController(this@RegisterFragment).run {
                    val entryArg = CompleteViewEntry.CompleteData(birthday, email, userId, idSocial, token, product, origin)
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(CompleteViewEntry::class.java)) {
                        bundle.putParcelable("entryArg", entryArg)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(CompleteViewEntry::class.java)) {
                            throw UnsupportedOperationException(CompleteViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("entryArg", entryArg as Serializable)
                    }
                    navigate(R.id.action_if_calculate_identity_to_if_event_email_error, bundle)
                }
            }

            is RegisterViewState.Configure -> with(state) {
                // Carries the opposite and consent lists from the event to the privacy preferences
                // screen.
                NavigationHelper.findNavController(this@RegisterFragment).run {
                    val entryArg = PreferencePrivacyViewEntity(listOpposite, listConsents)
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(PreferencePrivacyViewEntity::class.java)) {
                        bundle.putParcelable("entryArg", entryArg)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(PreferencePrivacyViewEntity::class.java)) {
                            throw UnsupportedOperationException(PreferencePrivacyViewEntity::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("entryArg", entryArg as Serializable)
                    }
                    navigate(R.id.action_if_register_fragment_to_privacyPreferencesFragment, bundle)
                }
            }

            // Idle and Error produce no visible change here.
            RegisterViewState.Idle, RegisterViewState.Error -> Unit
        }

    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshTitle) {
            binding?.btnLoginOneStep?.text = getString(R.string.register_title)
        }
    }

    /**
     * Validation redraws every field from scratch on each publish, so each branch must set both
     * the enabled and the disabled look.
     */
    override fun renderState(state: RegisterState) {
        when (state) {
            is RegisterState.Validation -> binding?.apply {
                if (state.mailEmpty) {
                    disableField(callMail)
                } else {
                    enableField(callMail)
                }



                this@RegisterFragment.binding?.also {
                    callPassword.apply {
                        binding.level.isInvisible = state.passwordEmpty
                        if (!state.passwordEmpty) {
                            enableField(this)
                            if (state.passVisible) {
                                showPasswordVisible(this)
                            } else {
                                showPasswordHidden(this)
                            }
                        } else {
                            disableField(this)
                        }
                    }
                }


                // The birthday field is first given the disabled colours. The with block below
                // then restores opacity to 1, so it ends opaque but in the secondary colour.
                disableField(callBirthday)

                this@RegisterFragment.binding?.also {
                    callPasswordRepeat.apply {
                        binding.level.isInvisible = state.passwordRepeatEmpty
                        if (!state.passwordRepeatEmpty) {
                            enableField(this)
                            if (state.passRepeatVisible) {
                                showPasswordVisible(this)
                            } else {
                                showPasswordHidden(this)
                            }
                        } else {
                            disableField(this)
                        }
                    }
                }


                // The consent configuration button appears only once a birthday has been picked.
                btnPrivacyPrefDef.isVisible = state.birthday.isNotEmpty()

                btnLoginOneStep.isEnabled = state.enableButton
                btnRegisterMail.isEnabled = state.enableButton

                with(callBirthday){
                    setEditText(state.birthday)
                    setAlphaView(1f)
                }

                // The mismatch error is suppressed while the repeat field is empty, so an
                // untouched field shows no error.
                if (!state.passwordEquals && !state.passwordRepeatEmpty) {
                    showFieldError(callPasswordRepeat, this@RegisterFragment.getString(R.string.error_passwords))
                }

                // After the error is shown, the flag is reset on the state object. The next
                // re-render, such as after a keystroke, does not repeat the error until the view
                // model marks the birthday incorrect again.
                if (!state.birthdayCorrect) {
                    showFieldError(callBirthday, this@RegisterFragment.getString(R.string.error_birthday))
                    state.birthdayCorrect = true
                }
            }

            is RegisterState.Register -> {
                // A successful registration shows the confirmation dialog. Otherwise only invalid
                // email and invalid password errors map to field messages, and any other error is
                // left unshown here.
                if (state.registerOk) {
                    DimensionUtils.showDialog(this@RegisterFragment,
                        GeneralDialogFragment(
                            resources.getString(R.string.dialog_email_confirmation_title),
                            resources.getString(R.string.dialog_email_confirmation_mail_sent),
                            resources.getString(R.string.dialog_close),
                            "",
                            true
                        ),
                        "dialog_register_confirmation"
                    )
                    viewModel.trackScreen("Te hemos enviado email confirmacion")
                } else {
                    binding?.apply {
                        when (state.error) {
                            is ErrorEntity.InvalidEmail -> showFieldError(callMail, this@RegisterFragment.getString(R.string.error_email))
                            is ErrorEntity.PwdInvalid -> showFieldError(callPassword, this@RegisterFragment.getString(R.string.error_pwd_recommendations))
                            else -> Unit
                        }
                        state.registerOk = false
                    }
                }
            }

            is RegisterState.LoginRS -> {
                viewModel.preferencesRepository.localDataSource.sharedPreferences.getBoolean("firstLaunch", false)
                // Turns this render state into the Completed event, which onSuccess handles as
                // navigation to the radio station selector.
                viewModel.eventLiveData.setValue(RegisterViewState.Completed)
            }

        }
    }

    /**
     * The visible state shows the hide icon and clears letter spacing. If the drawable cannot be
     * loaded, the previous icon stays.
     */
    fun showPasswordVisible(password: EditTextView) {
        context?.let { ctx ->
            val iconVisible = ContextCompat.getDrawable(ctx, R.drawable.ic_eye_hide)
            iconVisible?.let {
                password.binding.level.background = iconVisible
            }
            password.binding.editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            password.binding.editText.setLetterSpacing(0f)
        }
    }

    /**
     * The masked state uses 0.2 letter spacing, which disableField and showPasswordVisible reset
     * to 0.
     */
    fun showPasswordHidden(password: EditTextView) {
        context?.let { ctx ->
            val iconHide: Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_eye_visible)
            iconHide?.let {
                password.binding.level.background = iconHide
            }
            password.binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            password.binding.editText.setLetterSpacing(0.2f)
        }
    }

    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        // Records the confirmation acceptance, leaves this screen by popping the back stack, then
        // dismisses the dialog that raised the callback.
        viewModel.trackEvent("Aceptar mail confirmacion", "Aceptar mail confirmacion", true)
        NavigationHelper.findNavController(this@RegisterFragment).popBackStack()
        dialog.dismiss()
    }

    override fun onDialogClosed(dialog: GeneralDialogFragment) {
    }

    override fun onDialogAttached(dialog: LegalTermsDialog) {
        // Dismisses the legal-terms dialog, then reports this screen to tracking under the view
        // model's full class name.
        dialog.dismiss()
        viewModel.trackScreen(ClassNameHelper.getFullName(RegisterViewModel2::class))
    }

    // IdpResultListener
    override fun onResult(result: SignInResult) {
        // The overlay shown by the social button is removed before the result is handled, whether
        // sign-in succeeded or failed.
        DimensionUtils.findDialog(this@RegisterFragment, "loading")?.dismiss()
        handleSocialLoginResult(result, "YOUR_CLIENT_ID")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 101 is forwarded to the sign-in manager; other results are not passed
        // on here.
        if (requestCode == 101) {
            signInManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPrivacyPolicyClosed(dialog: PrivacyPolicyWebFragment) {
        dialog.dismiss()
        // Like the other dialog callbacks here, it dismisses the dialog and then re-tracks this
        // screen under the view model's class name.
        viewModel.trackScreen(ClassNameHelper.getFullName(RegisterViewModel2::class))
    }

    override fun onSummaryOpened(dialog: PrivacySummaryFragment) {
        dialog.dismiss()
        viewModel.trackScreen(ClassNameHelper.getFullName(RegisterViewModel2::class))
    }

    override fun onConsentsChanged(listConsent: ArrayList<PreferencesPrivacy>, listOpposite: ArrayList<PreferencesPrivacy>) {
        // Stores both lists on the shared state without republishing stateLiveData. Nothing
        // re-renders from this call, and the lists wait there for the next publish or for the view
        // model's later use.
        viewModel.validationState().oppositeList = listOpposite
        viewModel.validationState().consentList = listConsent
    }


}
