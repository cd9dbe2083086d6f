/*
 * Shows a non-cancelable dialog for choosing a new password, built from a NewPasswordEntry kept in
 * its arguments so it survives re-creation. initViews wires the two EditTextView fields to text
 * watchers and eye toggles, and on save sends both texts with the entry to NewPasswordViewModel.
 * renderState turns Validation states into field styles and button state, and turns NewPassword
 * states into closing the dialog or calling the Listener. The Listener comes from a host Context
 * in onAttach or from a parent fragment, and is cleared on detach.
 */
package com.nordetor.ser.presentation.screens.login

import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.screen.DialogFragmentWithMessage
import app.textwatch.EmptyLoginRoute
import app.textwatch.FieldTextWatcher
import app.textwatch.PasswordTextWatcher
import com.nordetor.ser.R
import com.nordetor.ser.databinding.DialogNewPasswordBinding
import com.nordetor.ser.presentation.components.EditTextView
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewPasswordDialog(
    entry: NewPasswordEntry,
) : DialogFragmentWithMessage<NewPasswordState, EmptyLoginRoute>() {

    /**
     * Used when the system re-creates the dialog; the entry then comes back from the arguments.
     */
    constructor() : this(NewPasswordEntry("", "", ""))

    init {
        // Runs on every construction, including the no-arg one. When the framework re-creates the
        // fragment, it restores the saved arguments over this placeholder.
        arguments = bundleOf("entry" to entry)
    }

    /**
     * Read from the arguments on each access. It throws if the arguments or the "entry" parcelable
     * are missing.
     */
    val entry: NewPasswordEntry get() = requireArguments().getParcelable("entry")!!

    interface Listener {
        fun onNewPasswordAccepted(dialog: NewPasswordDialog)
    }

    /**
     * Set by onAttach or onParentFragmentAttached, whichever assigns last, and cleared in
     * onDetach.
     */
    private var listener: Listener? = null

    lateinit var binding: DialogNewPasswordBinding

    override val viewModel: NewPasswordViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener leaves any listener already set unchanged.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.DialogFragmentTheme
        )
        // Back press and outside touches do not close the dialog; only the close icon or a done
        // update call dismiss().
        isCancelable = false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment framework attaches the returned root. binding is
        // lateinit, so any use before this line throws.
        binding = DialogNewPasswordBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null

    }

    /**
     * Greys an empty field: colored level view, cleared helper text, no letter spacing and half
     * alpha. Without a context only the spacing and alpha change.
     */
    fun applyDisabledStyle(pass: EditTextView) {
        val passField = pass
        context?.let {
            EditTextView.applyBackgroundColor(
                passField.binding.level,
                ContextCompat.getColor(
                    it,
                    R.color.trackBackground
                )
            )
        }

        pass.binding.editText.letterSpacing = 0f
        context?.let {
            pass.setTextWithColor(
                ContextCompat.getColor(
                    it,
                    R.color.trackBackground
                ), ""
            )
        }
        pass.setAlphaView(0.5f)
    }

    /**
     * Restores full alpha and resets the color and helper text. All of it is skipped when the
     * dialog has no context.
     */
    fun applyActiveStyle(pass: EditTextView) {
        context?.let {
            EditTextView.applyBackgroundColor(
                pass.binding.level,
                ContextCompat.getColor(
                    it,
                    R.color.trackBackground
                )
            )
            pass.setTextWithColor(
                ContextCompat.getColor(
                    it,
                    R.color.trackBackground
                ), ""
            )
            pass.setAlphaView(1f)
        }
    }

    /**
     * Shows the text in plain form with the open-eye icon on the level view. Spacing drops to 0
     * because the masked style widens it.
     */
    fun applyVisiblePasswordStyle(pass: EditTextView) {
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.ic_pass_show)?.let { drawable ->
                with(binding) { pass.binding.level.setBackground(drawable) }
            }
            pass.binding.editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            pass.binding.editText.letterSpacing = 0f
        }
    }


    /**
     * Masks the text and widens the spacing to 0.2 em so the mask dots stand apart, then shows the
     * closed-eye icon.
     */
    fun applyHiddenPasswordStyle(pass: EditTextView) {
        context?.let {
            pass.binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            pass.binding.editText.letterSpacing = 0.2f
            ContextCompat.getDrawable(it, R.drawable.ic_pass_hide)?.let { drawable ->
                with(binding) { pass.binding.level.setBackground(drawable) }
            }
        }
    }

    override fun initViews() {
        // Both fields start half transparent until a Validation state styles them.
        val newPass = binding.etPass
        newPass.setAlphaView(0.5f)
        val repeatPass = binding.etRepeatPass
        repeatPass.setAlphaView(0.5f)
        newPass.setTextWatcher(
            textWatcher = PasswordTextWatcher(this, 0)
        )
        // Each tap flips the level view's selected flag before choosing a style: the first tap
        // selects it and reveals the text, the second masks it again.
        newPass.binding.level.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                applyVisiblePasswordStyle(newPass)
            } else {
                applyHiddenPasswordStyle(newPass)
            }
        }
        repeatPass.binding.level.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                applyVisiblePasswordStyle(repeatPass)
            } else {
                applyHiddenPasswordStyle(repeatPass)
            }
        }
        repeatPass.setTextWatcher(
            textWatcher = FieldTextWatcher(this, 0)
        )

        // Sends the field texts as they stand at each tap; whether the button can be tapped is set
        // by renderState from enableButton.
        binding.btSave.setOnClickListener {
            viewModel.updatePassword(
                binding.etPass.getText(),
                binding.etRepeatPass.getText(),
                entry
            )
        }
        // Closes without calling the listener.
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun renderState(state: NewPasswordState) {
        when (state) {
            is NewPasswordState.NewPassword -> {
                // A failed update hands control to the listener and leaves the dialog open. If no
                // listener is set, nothing visible happens. A done update closes the dialog.
                when (state.updateOk) {
                    false -> {
                        listener?.onNewPasswordAccepted(this@NewPasswordDialog)
                    }
                    true -> {
                        dismiss()
                    }
                }
            }
            is NewPasswordState.Validation -> {
                // An empty field hides its eye toggle with INVISIBLE, which keeps its layout
                // space, and gets the disabled style; a filled one shows the toggle and the eye
                // style the state asks for.
                if (!state.passwordEmpty) {
                    applyActiveStyle(binding.etPass)
                    binding.etPass.binding.level.visibility = View.VISIBLE
                    when (state.passVisible) {
                        true -> {
                            applyVisiblePasswordStyle(binding.etPass)
                        }
                        false -> {
                            applyHiddenPasswordStyle(binding.etPass)
                        }
                    }
                } else {
                    binding.etPass.binding.level.visibility = View.INVISIBLE
                    applyDisabledStyle(binding.etPass)
                }

                if (!state.passwordRepetEmpty) {
                    applyActiveStyle(binding.etRepeatPass)
                    binding.etRepeatPass.binding.level.visibility = View.VISIBLE
                    when (state.passRepeatVisible) {
                        true -> {
                            applyVisiblePasswordStyle(binding.etRepeatPass)
                        }
                        false -> {
                            applyHiddenPasswordStyle(binding.etRepeatPass)
                        }
                    }
                } else {
                    binding.etRepeatPass.binding.level.visibility = View.INVISIBLE
                    applyDisabledStyle(binding.etRepeatPass)
                }
                // The view model sets enableButton only when neither field is empty.
                binding.btSave.isEnabled = state.enableButton

                // Runs after applyActiveStyle has cleared the repeat field's helper text, so the
                // red mismatch message is not overwritten within the same render.
                if (!state.passwordEquals && !state.passwordRepetEmpty) {
                    val message =
                        resources.getString(R.string.SER_Login_imposible_verificar_clave_error)
                    context?.let {
                        binding.etRepeatPass.setTextWithColor(
                            ContextCompat.getColor(
                                it,
                                R.color.ser_redColor
                            ), message
                        )
                    }
                }
            }
        }

    }

    override fun onParentFragmentAttached(fragment: Fragment) {
        // A parent that is not a Listener sets the listener to null, replacing one taken from the
        // host in onAttach.
        listener = fragment as? Listener
    }

    /**
     * No route is acted on here.
     */
    override fun onDialogTransition(transition: EmptyLoginRoute) {
    }
}
