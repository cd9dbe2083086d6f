/*
 * Handles the account-deletion deep link: on start it reads the query parameters e, c, k and r
 * from the intent URI and, when all four are non-empty, passes them to the view model's
 * userRelease together with its error and success callbacks; otherwise it shows an error banner at
 * once. The view model replies with transitions that reveal the content, show the banner or open a
 * URL, and with an initial state that fills the avatar letter. The button and the back key both go
 * through goToLogin, which picks the login screen or the splash by the same parameter check and
 * then finishes this screen.
 */
package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.clicklink.ClickableLinkSpan
import app.screen.BaseScreenActivity
import app.unregister.invoke
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.ActivityAccountDeletedBinding
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashActivity
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountDeletedActivity :
    BaseScreenActivity<ActivityAccountDeletedBinding, AccountDeletedState, AccountDeletedTransition>() {

    override val viewModel by viewModel<AccountDeletedViewModel>()
    override fun getBindingInflater(): (LayoutInflater) -> ActivityAccountDeletedBinding
        = ActivityAccountDeletedBinding::inflate
    /**
     * Only assigned inside goToLogin, just before it is used, so nothing reads it earlier.
     */
    private lateinit var origin: OriginEntity
    /**
     * Created on first use and reused, so repeated errors show the same banner view rather than
     * stacking new ones.
     */
    private val customMessage by lazy { CustomMessageTop(this) }

    override fun initViews() {
        // The content stays hidden until a Deleted or ShowContent transition reveals it.
        binding.contentDeleted.isVisible = false
        val dataUri = intent.data
        // Because the check requires every parameter to be non-empty, the URI is non-null inside
        // this branch and no toString call below yields the text "null".
        if (hasDeletionParams()) {
            dataUri?.also { uri ->
                viewModel.userRelease(
                    uri.getQueryParameter("e").toString(),
                    uri.getQueryParameter("c").toString(),
                    uri.getQueryParameter("k").toString(),
                    uri.getQueryParameter("r").toString(),
                    viewModel::errorUserRelease,
                    viewModel::successUserRelease
                )
            }
        } else {
            showErrorMessage()
        }
        binding.button.setOnClickListener {
            goToLogin()
        }
    }

    /**
     * Nickname wins over email: the email letter is set first and then overwritten when a nickname
     * exists; with both empty the letter stays hidden.
     */
    override fun renderState(state: AccountDeletedState) {
        when (state) {
            is AccountDeletedState.InitialState -> {
                if (state.email.isNotEmpty()) {
                    // Safe to take the first character because the string was checked as
                    // non-empty; e.g. email "ana@x" gives "A".
                    binding.logoletter.text = state.email.substring(0, 1).uppercase(Locale.getDefault())
                } else {
                    binding.logoletter.isVisible = false
                }
                if (state.nickname.isNotEmpty()) {
                    binding.logoletter.text = state.nickname.substring(0, 1).uppercase(Locale.getDefault())
                    // Needed because an empty email hid the view above, e.g. email "" and nickname
                    // "bo" gives a visible "B".
                    binding.logoletter.isVisible = true
                }
            }
        }
    }

    override fun onScreenTransition(transition: AccountDeletedTransition) {
        when (transition) {
            is AccountDeletedTransition.Deleted -> {
                // Hides the loader and shows the result in one step, so both are never visible
                // together.
                binding.loadingView.isVisible = false
                binding.contentDeleted.isVisible = true
                // For these codes the body text gets a tappable link
                if (transition.codigo == 605.0 || transition.codigo == 606.0 ) {
                    // The link text must occur verbatim in the body; the span runs from its first
                    // index to index plus length, e.g. start 12 with length 7 covers characters 12
                    // to 18.
                    val linkText: String =  getString(R.string.sin_cuenta_podcast_seryo)
                    val plain = getString(R.string.account_deleted_RRGG_Body)
                    val humanized = SpannableString(plain)
                    // The link opens the app again without an account, drawn in the text's link
                    // colour.
                    humanized.setSpan(
                        ClickableLinkSpan({ openAppWithoutAccount() }, binding.cameraQuickFile.linkTextColors.defaultColor),
                        plain.indexOf(linkText),
                        plain.indexOf(linkText) + linkText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding.cameraQuickFile.text = humanized
                    // Without a LinkMovementMethod the TextView does not forward taps to the
                    // clickable span.
                    binding.cameraQuickFile.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            is AccountDeletedTransition.ShowErrorMessage -> {
                showErrorMessage()
            }
            is AccountDeletedTransition.OpenProductsNordetor -> {
                Intent(Intent.ACTION_VIEW).also {
                    // Left to the system to choose an app for the URL with ACTION_VIEW.
                    it.data = Uri.parse(transition.url)
                    startActivity(it)
                }
            }
            is AccountDeletedTransition.ShowContent -> {
                // Reveals the content and hides both the loader and the inline error view.
                binding.contentDeleted.isVisible = true
                binding.contentLayout.isVisible = true
                binding.loadingView.isVisible = false
                binding.errorMessage.isVisible = false
            }
        }
    }

    /** The podcasts can be heard without an account: the app starts again from the splash. */
    private fun openAppWithoutAccount() {
        startActivity(Intent(this, FakeSplashActivity::class.java))
        // Finishing removes this screen, so back from the splash does not return here.
        finish()
    }

    fun goToLogin() {
        if (hasDeletionParams()) {
            // Fixed origin values tell the login screen where the user came from.
            origin = OriginEntity("GOTOLOGIN", "ADA", "V5", false)
            val intent = Intent(this, LoginActivity::class.java).apply {
                putExtra("onboardingTypeEntry", OnboardingTypeEntry.Origin(origin, false))
            }
            startActivity(intent)
        } else {
            // Crashlytics breadcrumb marking that login was reached without valid deletion
            // parameters.
            FirebaseCrashlytics.getInstance().log("goToLoginFragment accountDeletedActivity")
            val intent = Intent(this, FakeSplashActivity::class.java)
            startActivity(intent)
        }
        // Runs in both branches, so this screen never stays under the next one.
        finish()
    }

    // True only when the deep link carries all four deletion parameters
    private fun hasDeletionParams(): Boolean {
        val dataUri = intent.data
        // A null URI makes every safe call yield null, which counts as empty, so the result is
        // false.
        return !dataUri?.getQueryParameter("e").isNullOrEmpty() && !dataUri?.getQueryParameter("c").isNullOrEmpty() && !dataUri?.getQueryParameter("k").isNullOrEmpty() && !dataUri?.getQueryParameter("r").isNullOrEmpty()
    }

    private fun showErrorMessage() {
        binding.loadingView.isVisible = false
        // Takes the root of the window's view hierarchy so the banner can be laid over the whole
        // screen; the safe cast yields null if it is not a ViewGroup.
        val rootLayout = findViewById<ViewGroup>(android.R.id.content)?.rootView as? ViewGroup
        rootLayout?.let {
            // An index of -1 means the banner is not attached yet; adding a view that already has
            // a parent would throw.
            if (it.indexOfChild(customMessage) == -1) {
                customMessage.layoutParams = ViewGroup.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                it.addView(customMessage)
            }
            // Shown on every call, even when the banner was attached earlier.
            customMessage.show(R.color.error_background, getString(R.string.error_message_generic_error))
        }

        binding.errorMessage.isVisible = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so the next screen is started as this one closes.
        goToLogin()
    }
    companion object {
        /**
         * Default code for the Deleted transition.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
