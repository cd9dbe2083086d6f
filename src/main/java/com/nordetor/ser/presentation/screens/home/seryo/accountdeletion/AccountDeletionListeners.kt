package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion

import app.unregister.UnregisterEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity

/** Told the answer of the subscription check (checkUserSuscriber). */
typealias SubscriptionSuccessHandler = (UnregisterEntity) -> Unit

/** Told why the subscription check failed. */
typealias SubscriptionErrorHandler = (ErrorEntity) -> Unit

/** Told the answer once the unsubscribe mail (sendMailBaja) is sent. */
typealias MailSuccessListener = (LoginEntity) -> Unit

/** Told why the unsubscribe mail was not sent. */
typealias MailErrorListener = (ErrorEntity) -> Unit
