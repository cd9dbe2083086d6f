/*
 * Shows the privacy preferences screen. On setup it copies the consent and opposition lists from
 * the navigation arguments into the view model and merges them into one list, consents first. A
 * recycler adapter renders that list, and each row's info tap opens a description dialog. A link
 * in the description text opens the privacy policy page. The buttons hand work to the view model,
 * and this screen pops itself off the back stack only when the view model emits a Default
 * transition.
 */
package com.nordetor.ser.presentation.screens.register

import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.register3.PrivacyPreferencesFragmentArgs
import com.nordetor.ser.R
import com.nordetor.ser.databinding.FragmentPrivacyPreferencesBinding
import io.didomi.sdk.Log
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import privacy.preferences.PrivacyPreferenceAdapter
import privacy.InfoDialogFragment
import privacy.PrivacyPolicyWebFragment
import app.screen.SERFragment
import app.clicklink.LinkText
import utils.DimensionUtils

class PrivacyPreferencesFragment :
    SERFragment<FragmentPrivacyPreferencesBinding, PrivacyState, PrivacyTransition>(),
    InfoDialogFragment.Listener, PrivacyPolicyWebFragment.Listener {

    /**
     * This is null while the binding is gone or when the recycler holds an adapter of another
     * type.
     */
    val preferencesAdapter: PrivacyPreferenceAdapter?
        get() = binding?.recyclerView?.adapter as? PrivacyPreferenceAdapter

    override val viewModel by viewModel<PrivacyViewModel>()
    val navArgs by navArgs<PrivacyPreferencesFragmentArgs>()
    override fun getBindingInflater() = FragmentPrivacyPreferencesBinding::inflate

    override fun initViews() {
        binding?.run {
            navArgs.entryArg.run {
                // Only an ArrayList argument is kept; any other list type, or null, becomes a new
                // empty list.
                viewModel.selectedPreferences = this.listConsent as? ArrayList ?: arrayListOf()
                viewModel.defaultPreferences = this.listOpposition as? ArrayList ?: arrayListOf()
            }

            // Clearing first stops a repeated initViews call from appending the same entries
            // twice; the order puts consents before oppositions.
            viewModel.preferences.clear()
            viewModel.preferences.addAll(viewModel.selectedPreferences)
            viewModel.preferences.addAll(viewModel.defaultPreferences)

            binding?.recyclerView?.setHasFixedSize(true)

            // The adapter gets the merged list and both source lists, so it can tell which group
            // each row came from.
            binding?.recyclerView?.adapter = PrivacyPreferenceAdapter(
                privatePreferenceList = viewModel.preferences,
                listConsent = viewModel.selectedPreferences,
                listOpposition = viewModel.defaultPreferences,
                context = requireContext(),
                // A row's more-information tap shows its description.
                selectionListener = { description ->
                    DimensionUtils.showDialog(this@PrivacyPreferencesFragment, InfoDialogFragment(description), "additionalInfo")
                }
            )

            val privacyPolicyText = resources.getString(R.string.copypoint_0_txt)
            val policyTextTitle = resources.getString(R.string.copypoint_0_txt_policy_link)

            binding?.run {
                // If the fragment has no context, the description keeps its previous text and no
                // links are set.
                context?.also { ctx ->
                    val linkColor = ContextCompat.getColor(ctx, R.color.magenta)
                    descriptionView.text = LinkText.withLinks(privacyPolicyText, linkColor,
                        arrayOf(Pair(policyTextTitle, {
                            DimensionUtils.openFragment(this@PrivacyPreferencesFragment, PrivacyPolicyWebFragment(), "privacyPolicy")
                        }))
                    )
                    // A TextView needs this movement method for clickable spans in its text to
                    // react to taps.
                    descriptionView.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            closeImage.setOnClickListener { viewModel.goBack() }
            button.setOnClickListener { viewModel.navigateToConstPurposes() }
            button1.setOnClickListener { viewModel.navigateToOppPurposes() }
            button2.setOnClickListener {
                // The first argument holds only rows whose selected flag is set; the second is the
                // whole merged list.
                viewModel.generatePreferences(
                    viewModel.preferences.filter { it.selected },
                    viewModel.preferences
                )
            }
        }
    }


    /**
     * Any other transition is ignored here.
     */
    override fun onSuccess(transition: PrivacyTransition) {
        when (transition) {
            is PrivacyTransition.Default -> NavigationHelper.navController(this).popBackStack()
        }
    }

    /**
     * State changes have no visible effect; only the log line is written.
     */
    override fun renderState(state: PrivacyState) {
        Log.i("PrivacyPreferencesFragment - manageState")
    }

    /**
     * The dialog hands itself back through the listener, so this screen closes it.
     */
    override fun onDismissed(dialog: InfoDialogFragment) {
        dialog.dismiss()
    }

    override fun onPrivacyPolicyClosed(dialog: PrivacyPolicyWebFragment) {
        dialog.dismiss()
    }

}
