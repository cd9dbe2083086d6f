/*
 * Base of the states on this screen; no subtypes are declared here.
 */
package com.nordetor.ser.presentation.screens.searcher.listen

import com.nordetor.ser.presentation.SERState

sealed class LanriDexState : SERState()
