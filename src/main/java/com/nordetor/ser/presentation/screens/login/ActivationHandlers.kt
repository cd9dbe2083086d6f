package com.nordetor.ser.presentation.screens.login

import com.nordetor.serdata.entities.ErrorEntity

/** Told why the account activation (userActivate) failed. */
typealias ActivationFailureHandler = (ErrorEntity) -> Unit

/** Told the id of the account that the activation link activated. */
typealias ActivationSuccessHandler = (String) -> Unit
