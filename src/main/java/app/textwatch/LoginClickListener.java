/*
 * One click listener shared by two login controls, told apart by kind. Kind 0 posts a Dismissed
 * event to the view model. Any other kind flips the validation state's enabled flag and publishes
 * it again.
 */
package app.textwatch;

import android.view.View;

import base.ui.BaseViewModel;
import com.nordetor.ser.presentation.screens.login.LoginEvent;
import com.nordetor.ser.presentation.screens.login.LoginFragment;
import com.nordetor.ser.presentation.screens.login.LoginViewModel2;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * 0 selects the dismiss branch, and every other value selects the toggle branch.
     */
    public final int kind;
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                BaseViewModel viewModel = this.fragment.getViewModel();
                viewModel.eventLiveData.setValue(LoginEvent.Dismissed.INSTANCE);
                return;
            default:
                LoginViewModel2 viewModel2 = this.fragment.getViewModel();
                // The state object is changed in place and then set on the LiveData again, so
                // observers hear about the flip.
                viewModel2.getValidationState().enabled = !viewModel2.getValidationState().enabled;
                viewModel2.validationLiveData.setValue(viewModel2.getValidationState());
                return;
        }
    }

}
