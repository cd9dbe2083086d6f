/*
 * Abstract BaseState subtype that adds no members; concrete states extend it.
 */
package com.nordetor.ser.presentation

import com.nordetor.base.presentation.BaseState

abstract class SERState: BaseState()
