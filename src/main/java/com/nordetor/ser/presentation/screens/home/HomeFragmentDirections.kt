package com.nordetor.ser.presentation.screens.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.nordetor.ser.R

/**
 * Where screens of the home flow navigate by Safe Args: the legal terms dialog, opened on one of
 * its documents.
 */
object HomeFragmentDirections {

    /** The legal terms dialog showing document [type]. */
    @JvmStatic
    fun goToTermsNav(type: Int): NavDirections = GoToTermsNav(type)

    private data class GoToTermsNav(val type: Int) : NavDirections {

        override fun getActionId(): Int = R.id.goToTermsNav

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("type", type)
            return result
        }
    }
}
