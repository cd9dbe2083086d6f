/*
 * Full-screen dialog that shows the privacy preference list passed in through its arguments.
 * Clicks on consent text go to the view model. The view model's transitions either dismiss the
 * dialog or open an info dialog. Consent changes leave through submitConsents to the parent
 * fragment's listener. That listener is bound in onParentFragmentAttached and cleared in onDetach.
 */
package com.nordetor.ser.presentation.screens.privacy.terms

import app.screen.DialogFragmentWithMessage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.nordetor.ser.R
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import legal.LegalTermsTransition
import legal.LegalTermsViewModel
import privacy.InfoDialogFragment
import privacy.preferences.PrivacyPreferenceAdapter
import databinding.LegalTermsDialogBinding

class LegalTermsDialog() :
    DialogFragmentWithMessage<LegalTermsViewState, LegalTermsTransition>() {

    /**
     * The entry goes into the arguments bundle because a recreated fragment is built with the
     * no-arg constructor and keeps only its arguments.
     */
    constructor(viewEntry: LegalTermsViewEntry) : this() {
        val args = Bundle()
        args.putParcelable(ARGS_PARAM, viewEntry)
        arguments = args
    }

    interface LegalTermsListener {
        fun onDialogAttached(dialog: LegalTermsDialog)
        fun onConsentsChanged(
            listConsent: java.util.ArrayList<PreferencesPrivacy>,
            listOpposition: java.util.ArrayList<PreferencesPrivacy>
        )
    }

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: LegalTermsDialogBinding

    // Resolves the view model bound to this fragment on first access
    override val viewModel: LegalTermsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LegalTermsViewModel>()
    }
    /**
     * Filled with the consents, then the oppositions, and handed to the adapter as its first
     * argument.
     */
    val selectedPreferences = ArrayList<PreferencesPrivacy>()
    var listener: LegalTermsListener? = null

    companion object {
        private const val ARGS_PARAM = "args"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeDialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LegalTermsDialogBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun initViews() {
        // Closing goes through the view model, and the actual dismiss happens in
        // onDialogTransition on CloseModal.
        binding.switchView.setOnClickListener { viewModel.clickCloseModal() }
        // With no arguments, or no entry under ARGS_PARAM, the list stays empty and no adapter is
        // set.
        arguments?.let {
            it.getParcelable<LegalTermsViewEntry>(ARGS_PARAM)?.let { arg ->
                when (arg) {
                    is LegalTermsViewEntry.PrivacyPreferencesTerms -> {
                        selectedPreferences.addAll(arg.listConsent)
                        selectedPreferences.addAll(arg.listOpposition)
                        binding.recyclerView.apply {
                            setHasFixedSize(true)
                            // The adapter gets both the merged list and the original lists. It
                            // also gets a back reference to this dialog through legalTermsDialog.
                            adapter =
                                PrivacyPreferenceAdapter(
                                    selectedPreferences,
                                    arg.listConsent,
                                    arg.listOpposition,
                                    requireContext()
                                ) { consentText ->
                                    viewModel.onConsentSelected(consentText)
                                }.also { adapter ->
                                    adapter.legalTermsDialog = this@LegalTermsDialog
                                }
                        }
                    }
                }
            }
        }
        // If the fragment has no context, the text is set to null.
        binding.textView.text = context?.resources?.getString(R.string.preference_description)
    }

    /**
     * Left empty, so no view state changes the UI.
     */
    override fun renderState(state: LegalTermsViewState) {
    }

    override fun onParentFragmentAttached(parentFragment: Fragment) {
        // A parent that does not implement LegalTermsListener gives a null listener, and then
        // submitConsents does nothing.
        listener = parentFragment as? LegalTermsListener
    }

    override fun onDialogTransition(transition: LegalTermsTransition) {
        when (transition) {
            LegalTermsTransition.CloseModal -> dismiss()
            is LegalTermsTransition.ShowInfo ->
                InfoDialogFragment(transition.description).show(childFragmentManager, "info")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the parent reference, so calls made after detach reach no one.
        listener = null
    }

    fun submitConsents(
        listConsent: java.util.ArrayList<PreferencesPrivacy>,
        listOpposite: java.util.ArrayList<PreferencesPrivacy>
    ) {
        listener?.onConsentsChanged(listConsent, listOpposite)
    }
}
