/*
 * Adapts a SwitchLambda to a LiveData Observer that forwards each value to it; equality and
 * hashing follow the wrapped function, so two adapters around equal lambdas compare equal.
 */
package com.nordetor.ser.presentation.screens.home.calrerio

import androidx.lifecycle.Observer
import app.callbacks2.SwitchLambda
import kotlin.jvm.internal.FunctionAdapter

class ChangedObserver(private val function: SwitchLambda) : Observer<Any>, FunctionAdapter {
    override fun onChanged(`object`: Any) {
        function.invoke(`object`)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
