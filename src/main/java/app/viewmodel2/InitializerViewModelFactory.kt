/*
 * A ViewModelProvider.Factory that builds a ViewModel by finding the initializer registered for
 * the requested class and calling it with the creation extras.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // No early exit: the last initializer registered for the class wins.
        for (initializer in initializers) {
            // Matching uses exact class equality, so an initializer for a superclass or subclass
            // never matches.
            if (initializer.viewModelClass == modelClass) {
                viewModel = initializer.initializer(extras)
            }
        }

        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }

        // The cast holds because the matching initializer's function returns that same class.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
