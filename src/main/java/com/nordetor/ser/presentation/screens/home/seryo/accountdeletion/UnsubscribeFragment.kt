/*
 * Drives the screen that offers ways to unsubscribe. It obtains its view model through Koin, shows
 * the user's avatar initial from the rendered state, and reacts to view model events in onSuccess.
 * Events that carry a URL open it in an external activity. NoUnsubscribeText reveals the hidden
 * scroll view, shows the option paragraphs that match the subscription flag, and turns phrases in
 * them into links that call back into the view model. ErrorState attaches a top message to the
 * activity's root view and hides the options.
 */
package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop
import databinding.FragmentUnsubscribeBinding
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.clicklink.LinkText
import app.screen.SERFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Fragment for the screen that shows the user the options and links to unsubscribe.
 */
class UnsubscribeFragment : SERFragment<FragmentUnsubscribeBinding, UnsubscribeProfileState, UnsubscribeEvent>() {

    /**
     * Resolved through Koin on first access and reused after that; with LazyThreadSafetyMode.NONE
     * there is no locking, so the first access has to come from the main thread.
     */
    private val viewModelDelegate: UnsubscribeProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UnsubscribeProfileViewModel>()
    }
    
    /**
     * Created only when the first error arrives; requireContext throws if the fragment is not
     * attached at that point. The same instance is reused, so it can be found again in the root
     * view.
     */
    private val messageViewDelegate by lazy {
        CustomMessageTop(requireContext())
    }

    /**
     * The base class reads this property, so every access returns the single lazily created
     * instance.
     */
    override val viewModel: UnsubscribeProfileViewModel get() = viewModelDelegate

    override fun initViews() {
        binding?.also {
            // The scroll view stays hidden until a NoUnsubscribeText event makes it visible.
            it.scrollView.visibility = View.GONE
            it.closeButton.setOnClickListener { NavHostFragment.findNavController(this).popBackStack() }
        }
    }

    override fun getBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, FragmentUnsubscribeBinding> =
        FragmentUnsubscribeBinding::inflate

    override fun renderState(state: UnsubscribeProfileState) {
        when (state) {
            is UnsubscribeProfileState.InitialState -> {
                binding?.also {
                    val nickName = state.nickname

                    // The avatar takes the first letter of the nickname, or of the email when the
                    // nickname is empty, uppercased in the default locale; for example, nickname
                    // "maria" gives "M".
                    with(it.avatarText) {
                        text = nickName.ifEmpty { state.email }
                            .take(1)
                            .uppercase(Locale.getDefault())

                        // When both nickname and email are empty, the text is empty and the avatar
                        // is hidden.
                        isVisible = text.isNotEmpty()

                    }
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Each of the four URL events is handled the same way, by opening its URL.
     */
    override fun onSuccess(transition: UnsubscribeEvent) {
        when (transition) {
            is UnsubscribeEvent.NewsLetterProfile -> openUrl(transition.url)
            is UnsubscribeEvent.ProductsNordetor -> openUrl(transition.url)
            is UnsubscribeEvent.MyPerfilFile -> openUrl(transition.url)
            is UnsubscribeEvent.CommercialCommunications -> openUrl(transition.url)

            is UnsubscribeEvent.NoUnsubscribeText -> {
                binding?.also {
                    it.scrollView.visibility = View.VISIBLE
                    it.contentLayout.visibility = View.GONE
                    // When isSubscribed is true, only the products paragraph shows; when it is
                    // false, the commercial, newsletter and profile paragraphs show and products
                    // is hidden.
                    it.commercialText.isVisible = !transition.isSubscribed
                    it.newsletterText.isVisible = !transition.isSubscribed
                    it.profileText.isVisible = !transition.isSubscribed
                    it.productsText.isVisible = transition.isSubscribed
                }

                val text = resources.getString(R.string.profile_form_delete_account_options_unsubscribe)
                val textClick = resources.getString(R.string.profile_form_delete_account_options_unsubscribe_here)
                val unsubscribeHere = resources.getString(R.string.legal_unsubscribe_here)
                binding?.also {
                    // The sentence carries two clickable phrases: the first calls
                    // onPermissionsClick and the second calls sendUnregisterMail.
                    it.linkText.setText(
                        LinkText.withLinks(
                            text, -16777216, arrayOf(textClick to {
                                // The consents are managed on the web profile.
                                viewModel.onPermissionsClick()
                            }, unsubscribeHere to {
                                viewModel.sendUnregisterMail()
                            })
                        ),

                        )
                    // Without LinkMovementMethod the spans are drawn but taps never reach them.
                    it.linkText.movementMethod = LinkMovementMethod.getInstance()
                }

                val textCommercial = resources.getString(R.string.profile_form_delete_account_options_unsubscribe_commercial)
                val textClickCommercial = resources.getString(R.string.profile_form_delete_account_options_unsubscribe_here_two)
                binding?.also {
                    // Each single-link paragraph makes its link phrase clickable and forwards the
                    // tap to the matching view model handler.
                    it.commercialText.text =
                        LinkText.withLink(textCommercial, textClickCommercial) {
                            viewModel.onCommercialClick()
                        }
                    it.commercialText.movementMethod = LinkMovementMethod.getInstance()
                }
                binding?.also {
                    val textNewsletter = resources.getString(R.string.profile_form_delete_account_options_unsubscribe_newsletter)
                    val textClickNewsletter = resources.getString(R.string.profile_form_delete_account_options_unsubscribe_newsletter_link)
                    it.newsletterText.text =
                        LinkText.withLink(textNewsletter, textClickNewsletter) {
                            viewModel.onNewsletterClick()
                        }
                    it.newsletterText.movementMethod = LinkMovementMethod.getInstance()
                }
                binding?.also {
                    val textProducts = resources.getString(R.string.profile_form_delete_account_options_unsubscribe_products)
                    val textClickProducts = resources.getString(R.string.profile_form_delete_account_options_unsubscribe_newsletter_link)
                    it.productsText.text =
                        LinkText.withLink(textProducts, textClickProducts) {
                            viewModel.onProductsClick()
                        }
                    it.productsText.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            is UnsubscribeEvent.ErrorState -> {
                (activity?.findViewById<ViewGroup>(android.R.id.content)?.rootView as? ViewGroup)?.let {
                    // indexOfChild returns -1 only while the message view has no place in the
                    // root, so a repeated error reuses the attached view instead of adding it
                    // again, which addView would reject.
                    if (it.indexOfChild(messageViewDelegate) == -1) {
                        with(messageViewDelegate) {
                            this.layoutParams =
                                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            it.addView(this)
                        }

                    }
                    // Color resource of the error message
                    messageViewDelegate.show(2131099834, getString(R.string.ser_message_error))
                }
                binding?.also {
                    // After an error the options disappear, leaving only the message.
                    it.optionsLayout.visibility = View.GONE
                }
            }
        }
    }

    fun openUrl(url: String) {
        // startActivity throws ActivityNotFoundException if no installed activity handles
        // ACTION_VIEW for the URL.
        startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
    }

}
