/*
 * Adapts a plain function to a LiveData Observer, passing every changed value to it unchanged.
 */
package com.nordetor.serplayer.service

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DelegateObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    /**
     * Two adapters are equal when they wrap the same function, which matches hashCode, since that
     * hashes only the function.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        } else return (function == other.getFunctionDelegate())
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(it: Any?) {
        function(it)
    }
}
