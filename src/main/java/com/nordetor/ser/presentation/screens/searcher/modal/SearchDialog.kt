/*
 * A search-entry screen that focuses its text field and raises the keyboard on setup. When the
 * user commits text with the search button or the keyboard's search action, it writes that text
 * into the shared sessionState and emits a Default event. onSuccess handles that event by hiding
 * the keyboard and popping the dialog. renderState only accepts PossibleSearches and feeds the
 * list to the suggestion adapter.
 */
package com.nordetor.ser.presentation.screens.searcher.modal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import com.nordetor.ser.databinding.SearchDialogLayoutBinding
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.SERFragment
import app.screen.SERTransition
import app.searchsuggestions.SearchSuggestionAdapter

class SearchDialog : SERFragment<SearchDialogLayoutBinding, SearchDialogState, SERTransition.Success>() {
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchDialogLayoutBinding
        = SearchDialogLayoutBinding::inflate
    override val viewModel: SearchDialogViewModel by viewModel()

    override fun initViews() {
        binding?.apply {
            // Back pops through the parent fragment's nav controller, while onSuccess pops through
            // this fragment's own controller.
            ibBack.setOnClickListener { NavigationHelper.findNavController(requireParentFragment()).popBackStack() }
            // Setting the text to null fires the watcher below, which then hides this clear
            // button.
            ibClear.setOnClickListener { etSearch.text = null }
            ibSearch.setOnClickListener { setSearchText(etSearch.text.toString()) }
            etSearch.addTextChangedListener {
                // The clear button shows only while the field holds at least one character.
                ibClear.isVisible = it.toString().isNotEmpty()
            }
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setSearchText(etSearch.text.toString())
                    true
                } else {
                    false
                }
            }
            // Replaces the listener set just above
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setSearchText(etSearch.text.toString())
                    true
                } else {
                    false
                }
            }
        }

        // An empty list makes the adapter start blank and also hands it this dialog before any
        // state arrives.
        showSuggestions(listOf())

        binding?.etSearch?.run {
            // Focus must come first, because showSoftInput only opens the keyboard for the view
            // that currently has focus.
            requestFocus()
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun renderState(state: SearchDialogState) {
        // Any other SearchDialogState would throw here, and so would a PossibleSearches whose
        // lateinit list was never set.
        val possibleSearches = (state as SearchDialogState.PossibleSearches).possibleSearches
        showSuggestions(possibleSearches)
        binding?.ivRecentSearches?.isVisible = possibleSearches.isNotEmpty()
    }

    override fun onSuccess(transition: SERTransition.Success) {
        when (transition as SearcherModalState) {
            SearcherModalState.Default -> {
                // The keyboard is hidden before popping, since the field's windowToken is needed
                // and is gone once the view detaches.
                binding?.etSearch?.let { hideKeyboard(it) }
                NavigationHelper.findNavController(this).popBackStack()
            }
        }
    }

    fun hideKeyboard(text: EditText) {
        text.clearFocus()
        val inputMethodManager = text.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // No flags, so the keyboard is hidden whether it was shown implicitly or explicitly.
        inputMethodManager.hideSoftInputFromWindow(text.windowToken, 0)
    }

    fun setSearchText(search: String) {
        // The text is set before the event is emitted, so SearcherViewModel's collector receives
        // it while this dialog closes.
        viewModel.searchManager.sessionState.value = search
        viewModel.eventLiveData.setValue(SearcherModalState.Default)
    }

    fun showSuggestions(possibles: List<String>) {
        binding?.apply {
            (rvSearchPossibles.adapter as? SearchSuggestionAdapter)?.submitList(possibles)
            (rvSearchPossibles.adapter as? SearchSuggestionAdapter)?.searchDialog = this@SearchDialog
        }
    }
}
