// Stand-in for Koin's view-model lookup under the name AlternativeHomeActivity imports: hands on
// to Koin 3.5's resolveViewModel.
package viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** Finds or builds the view model of [type] for an activity, from a Koin scope. */
object ViewModelResolver {
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> resolve(scope: Scope, owner: ComponentActivity, type: KClass<T>, qualifier: Qualifier?): T =
        resolveViewModel(
            type,
            owner.viewModelStore,
            extras = owner.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = scope,
        )
}
