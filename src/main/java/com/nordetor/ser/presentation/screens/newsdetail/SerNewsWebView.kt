/*
 * Fragment that shows a web page in a WebView with JavaScript enabled, plus a back button that
 * pops the navigation stack. initViews wires up the views, then reads the navigation argument and,
 * for a SerNewUrl entry, sets the view model's webViewState to a state holding that URL.
 * renderState loads the URL of a SerNewsWebView state into the WebView, and transitions are
 * ignored. Links followed inside the page are intercepted, so WhatsApp API links go to the system
 * while all others load in place.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ser.databinding.NewsWebviewFragmentBinding
import app.ser.navargs.SerNewsWebViewArgs as SerNewsWebViewFragmentArgs
import newswebview.SerNewsWebViewTransition
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.SERFragment

class SerNewsWebView : SERFragment<NewsWebviewFragmentBinding, SerNewsWebViewState, SerNewsWebViewTransition>() {
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> NewsWebviewFragmentBinding
        = NewsWebviewFragmentBinding::inflate

    override val viewModel: NewsWebViewModel by viewModel()

    /**
     * Kept as a Lazy, so the arguments are parsed from the fragment's bundle only when value is
     * first read in initViews.
     */
    private val argsLazy = navArgs<SerNewsWebViewFragmentArgs>()

    override fun initViews() {
        binding?.apply {
            backButton.setOnClickListener { findNavController().popBackStack() }

            webView.apply {
                settings.javaScriptEnabled = true
                // Intercepts each navigation that the page starts.
                webViewClient = object : WebViewClient() {

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest,
                    ): Boolean {
                        val url = request.url.toString()
                        // WhatsApp links are handed to the system; everything else stays in the web view.
                        if (url.startsWith("https://api.whatsapp.com")) {
                            // ACTION_VIEW with the BROWSABLE category asks the system for an app
                            // that can open the link, and the WebView stays on its current page.
                            startActivity(
                                Intent(Intent.ACTION_VIEW, request.url)
                                    .addCategory(Intent.CATEGORY_BROWSABLE)
                            )
                        } else {
                            view.loadUrl(url)
                        }
                        // Returning true tells the WebView the request was handled here, so it
                        // does not load the URL on its own; the else branch loads it explicitly
                        // instead.
                        return true
                    }
                }
            }
        }
        // The entry type is sealed, with SerNewUrl as its only subclass, so this single branch
        // covers every argument.
        when (val entryArgs = this.argsLazy.value.entryArg) {
            is SerNewsWebViewEntry.SerNewUrl -> {
                viewModel.webViewState.value = SerNewsWebViewState.SerNewsWebView(entryArgs.url)
            }
        }
    }

    override fun renderState(state: SerNewsWebViewState) {
        when (state) {
            is SerNewsWebViewState.SerNewsWebView -> {
                binding?.apply {
                    // binding?.apply skips loading when the binding is null.
                    webView.loadUrl(state.urlWebView)
                }
            }
        }
    }

    override fun onSuccess(transition: SerNewsWebViewTransition) {
        // This screen does not react to transitions.
    }
}
