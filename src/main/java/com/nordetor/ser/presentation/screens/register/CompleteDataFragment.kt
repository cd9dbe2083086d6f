/*
 * Collects a registering user's remaining data (birthday, legal-terms consent and privacy choices)
 * and reacts to the register view model's states and transitions. initViews copies the email, ids,
 * social token and any known birthday from the navigation arguments into viewModel.validation,
 * then wires the buttons, the birthday picker and the legal links. A picked date is formatted in
 * onDateSet, stored on validation and passed with the origin's product to
 * preferencesCrcl.getPreferences, whose callbacks are view model methods. renderState redraws the
 * birthday field and buttons for Validation states and shows a confirmation dialog or a birthday
 * error for Register states. onSuccess navigates, shows or dismisses the loading dialog, or
 * finishes the activity. initViews must run before onDateSet or a Reject transition, because both
 * read the lateinit origin it sets.
 */
package com.nordetor.ser.presentation.screens.register

import app.register3.CompleteDataFragmentArgs
import app.register3.CompleteDataTermsListener
import app.clicklink.LinkText
import dialog.GeneralDialogFragment
import utils.DimensionUtils
import util.ClassNameHelper
import app.loading.LoadingDialogFragment
import navigation.NavigationHelper
import privacy.PrivacyPolicyWebFragment
import privacy.PrivacySummaryFragment
import app.screen.SERFragment
import app.screen.SERTransition

import android.app.DatePickerDialog
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.RegisterRsDataCompleteLayoutBinding
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import com.nordetor.ser.presentation.screens.privacy.terms.LegalTermsDialog
import com.nordetor.serdata.entities.ErrorEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The fragment is its own date-set listener and the callback target for the privacy summary,
 * privacy web and legal terms dialogs; each of those three dialog callbacks dismisses its dialog
 * and calls setUserId with the RegisterViewModel class name.
 */
class CompleteDataFragment : SERFragment<RegisterRsDataCompleteLayoutBinding, CompleteDataState, ConsentState>(), DatePickerDialog.OnDateSetListener, PrivacyPolicyWebFragment.Listener,
    PrivacySummaryFragment.Host, LegalTermsDialog.LegalTermsListener {

    /**
     * Created on first access with no locking, so it must only be touched from one thread, here
     * the main thread.
     */
    override val viewModel: RegisterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<RegisterViewModel>()
    }

    /**
     * Assigned in initViews from the hosting LoginActivity; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var origin: OriginEntity

    /**
     * Shared by the picker, which opens on its date, and by onDateSet, which overwrites it with
     * the chosen date.
     */
    val calendar = Calendar.getInstance()

    private var termsVisible = false

    /**
     * Holds the CompleteData entry whose fields seed the view model's validation data.
     */
    private val navArgs by navArgs<CompleteDataFragmentArgs>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> RegisterRsDataCompleteLayoutBinding =
        RegisterRsDataCompleteLayoutBinding::inflate

    override fun initViews() {
        // The whole setup is skipped when the binding is null; the cast below throws
        // ClassCastException if the host is not a LoginActivity.
        binding?.let { mBinding ->
            origin = (activity as LoginActivity).getOrigin()
            val editTextView = mBinding.birthdayField
            // Keeping the edit text unfocusable stops the keyboard from opening, while clickable
            // lets its click listener forward taps to the calendar button.
            editTextView.binding.editText.isFocusable = false
            editTextView.binding.editText.isClickable = true
            // As an expression the when must cover every case of entryArg's type; this branch
            // narrows it to CompleteData.
            val entry = when (val entryArg = navArgs.entryArg) {
                is CompleteViewEntry.CompleteData -> entryArg
            }
            viewModel.let { vModel ->
                val dateOfBirth = entry.birthday
                val userMail = entry.email
                val userId = entry.userId
                val sevenId = entry.idSocial
                val socialToken = entry.tokenSocial

                // Identity and social login values go onto validation before any listener can
                // trigger continue or skip.
                vModel.validation.mail = userMail
                vModel.validation.snuserid = userId
                vModel.validation.idSocial = sevenId
                vModel.validation.token = socialToken

                // A birthday from the arguments is stored only when non-empty, so an empty string
                // keeps whatever validation already holds.
                if (dateOfBirth.isNotEmpty()) {
                    vModel.validation.birthday = dateOfBirth
                }
                // With a known birthday the field is hidden and birthdayLayout is shown instead.
                if (dateOfBirth.isNotEmpty()) {
                    binding?.birthdayField?.visibility = View.GONE
                    binding?.birthdayLayout?.visibility = View.VISIBLE
                }
            }
            val terms = resources.getString(R.string.register_ws_link_text)
            val content = SpannableString(terms)
            // The underline spans the whole string, from 0 to its length.
            content.setSpan(UnderlineSpan(), 0, terms.length, 0)
            mBinding.linkText.text = content

            mBinding.calendarButton.setOnClickListener {
                // Passing this makes onDateSet receive the chosen year, month and day.
                val datePickerDialog = DatePickerDialog(
                    requireContext(),
                    this,
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                )
                // The picker opens on the date held in calendar and cannot go past today. Before any
                // pick that is the current time; once onDateSet runs, calendar holds the chosen
                // date at midnight, so later openings start on it.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }
            mBinding.continueButton.setOnClickListener {
                viewModel.continueAction()
            }
            mBinding.termsCheckBox.setOnCheckedChangeListener(CompleteDataTermsListener(this))
            mBinding.skipButton.setOnClickListener {
                viewModel.skipAction()
            }
            // The tag "privacyPolicy" is also used when the privacy web fragment is shown from the
            // legal text.
            mBinding.helpButton.setOnClickListener { DimensionUtils.showDialog(this, PrivacySummaryFragment(), "privacyPolicy") }
            // Tapping the birthday text reuses the calendar button's handler, so both open the
            // same picker.
            mBinding.birthdayField.binding.editText.setOnClickListener { mBinding.calendarButton.performClick() }
            mBinding.linkText.setOnClickListener { DimensionUtils.showDialog(this, LegalTermsDialog(), "legal_terms") }

            val policy = resources.getString(R.string.register_ws_link)
            val views = resources.getString(R.string.register_ws_2)
            // The policy string is appended after the view text and a space; only the policy part
            // gets a click action.
            val policiesWeb = "$views $policy"

            binding?.apply {
                legalText.apply {
                    this@CompleteDataFragment.context?.let { ctx ->
                        setText(
                            LinkText.withLinks(
                                policiesWeb, ContextCompat.getColor(ctx, R.color.colorPrimary4), arrayOf(
                                    policy to { DimensionUtils.showFragment(this@CompleteDataFragment, PrivacyPolicyWebFragment(), "privacyPolicy") }
                                )
                            )
                        )
                        // The movement method lets clickable spans in the text react to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                }
            }

        }
    }

    override fun renderState(state: CompleteDataState) {
        when (state) {

            is CompleteDataState.Validation -> {
                binding?.let { mBinding ->
                    mBinding.birthdayField.apply {
                        // The field is first cleared to an empty colorPrimary text and dimmed;
                        // this step is skipped when the fragment has no context.
                        this@CompleteDataFragment.context?.let { context ->
                            binding.editText.letterSpacing = 0f
                            setTextWithColor(
                                ContextCompat.getColor(
                                    context, R.color.colorPrimary
                                ),
                                ""
                            )
                            // The dim is temporary: the end of this branch sets the birthday text
                            // and restores full alpha.
                            setAlphaView(0.5f)
                        }
                    }
                    // Visible only for a non-empty birthday flagged correct; an empty or rejected
                    // birthday hides the layout.
                    mBinding.birthdayLayout.visibility =
                        if ((state.birthday.isNotEmpty() && state.birthdayCorrect)) View.VISIBLE else View.GONE
                    // Continue and skip share one enabled flag, so they are always enabled or
                    // disabled together.
                    mBinding.continueButton.isEnabled = state.enableButton
                    mBinding.skipButton.isEnabled = state.enableButton
                    mBinding.birthdayField.apply {
                        setEditText(state.birthday)
                        setAlphaView(1f)
                    }
                }
            }

            is CompleteDataState.Register -> {
                // A successful registration shows a confirmation dialog with a single positive
                // action.
                if (state.registerOK) {
                    val title = resources.getString(R.string.complete_data_ok_dialog_title)
                    val description = resources.getString(
                        R.string.complete_data_ok_dialog_description
                    )
                    val actionPositive = resources.getString(
                        R.string.complete_data_ok_dialog_action_positive
                    )
                    // An empty negative label is passed when the dialog has no second action.
                    val actionNegative = ""
                    DimensionUtils.showDialog(
                        this,
                        GeneralDialogFragment(title, description, actionPositive, actionNegative, false),
                        "dialog_register_confirmation"
                    )
                } else {
                    when (state.error) {
                        is ErrorEntity.Birthday14 -> {
                            // The Birthday14 error writes the error_birthday message into the
                            // birthday field in the error colour.
                            binding?.let { mBinding ->
                                mBinding.birthdayField.apply {
                                    val value = this@CompleteDataFragment.resources.getString(R.string.error_birthday)
                                    this@CompleteDataFragment.context?.let { context ->
                                        setTextWithColor(ContextCompat.getColor(context, R.color.error_color), value)
                                    }
                                }
                            }
                        }

                        else -> {
                            // Any other error is posted as a Continue event; LiveData.value must
                            // be set on the main thread.
                            viewModel.eventLiveData.value = ConsentState.Continue
                        }
                    }
                }
            }
        }
    }


    /**
     * Handles transitions from the view model. Skip shows a loading dialog tagged "loading", and
     * Dismiss closes the dialog found by that same tag.
     */
    override fun onSuccess(transition: ConsentState) {
        when (transition) {
            is ConsentState.Continue -> (activity as LoginActivity).showMessage(
                R.color.error_color,
                "El correo o la contrase\u00f1a no son correctos, revisa los datos introducidos"
            )

            is ConsentState.Accept -> throw NullPointerException()

            is ConsentState.Configure -> {
                // The entry takes the opposites list first and the consents list second.
                val direction =
                    CompleteDataFragmentDirections.actionGoToPreferencePrivacy(
                        PreferencePrivacyViewEntity(transition.listOpposites, transition.listConsents)
                    )
                NavigationHelper.findNearestNavController(
                    this
                ).navigate(direction)
            }

            is ConsentState.Dismiss -> DimensionUtils.findDialog(this, "loading")?.dismiss()
            is ConsentState.Reject -> {
                // V2 and V4 close the flow; V1 and V3 open the station selector first
                when (origin.obVersion) {
                    "V2", "V4" -> {
                        activity?.finish()
                    }

                    "V1", "V3" -> {
                        // Navigation to the station selector is issued before the activity is
                        // finished; any other obVersion value does nothing.
                        NavigationHelper.findNearestNavController(this).navigate(
                            CompleteDataFragmentDirections.actionCompleteDataFragmentToStationSelectorFragment(
                                RadioStationSelectorViewEntry.Origin(
                                    origin, ClassNameHelper.nameOf(viewModel::class), true
                                )
                            )
                        )
                        activity?.finish()
                    }
                    else -> {

                    }
                }
            }


            is ConsentState.Skip -> DimensionUtils.showDialog(this, LoadingDialogFragment(), "loading")
        }
    }

    /**
     * Closing the privacy policy web view dismisses it and reports the view model class name.
     */
    override fun onPrivacyPolicyClosed(dialog: PrivacyPolicyWebFragment) {
        dialog.dismiss()
        viewModel.setUserId(ClassNameHelper.nameOf(RegisterViewModel::class))
    }

    override fun onSummaryOpened(dialog: PrivacySummaryFragment) {
        dialog.dismiss()
        viewModel.setUserId(ClassNameHelper.nameOf(RegisterViewModel::class))
    }

    /**
     * Consent changes are only stored on validation; nothing is redrawn here.
     */
    override fun onConsentsChanged(
        listConsent: ArrayList<PreferencesPrivacy>,
        listOpposite: ArrayList<PreferencesPrivacy>
    ) {
        viewModel.let { mVm ->
            with(mVm) {
                validation.listConst = listConsent
                validation.listOp = listOpposite
            }
        }
    }

    /**
     * DatePicker months are zero-based, as Calendar.set expects; picking 5 March 2000 gives year
     * 2000, month 2 and day 5.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        viewModel.let { vModel ->
            with(vModel) {
                val product = this@CompleteDataFragment.origin.product
                val originName = this@CompleteDataFragment.origin.origin
                // The formatter uses the default locale and yields text such as "05/03/2000";
                // calendar is mutated here, so the next picker opening starts on this date.
                validation.birthday = SimpleDateFormat(
                    "dd/MM/yyyy"
                ).format(
                    calendar.apply { set(year, month, dayOfMonth, 0, 0, 0) }.time
                )
                register.product = product
                register.origin = originName
                // The same validation object is pushed again so observers see the new birthday.
                validationData.value = validation
                // The birthday and product are sent for preferences; errorBirthday or
                // successPreferences on the view model receives the outcome.
                preferencesCrcl.getPreferences(
                    validation.birthday, register.product, vModel::errorBirthday, vModel::successPreferences
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The continue button is relabelled on resume only while termsVisible is true.
        if (termsVisible) {
            binding?.continueButton?.text = getString(R.string.exchange_continue)
        }
    }

    override fun onDialogAttached(dialog: LegalTermsDialog) {
        dialog.dismiss()
        viewModel.setUserId(ClassNameHelper.nameOf(RegisterViewModel::class))
    }
}
