package com.nordetor.ser.presentation.screens.login

import com.nordetor.serdata.entities.ErrorEntity
import login.LoginUseCase
import org.koin.core.context.GlobalContext
import testsupport.StandIns

/** The error of one login by mail through LoginUseCase (null when it succeeds). */
fun StandIns.loginError(mail: String, password: String): ErrorEntity? {
    var answer: Any? = null
    GlobalContext.get().get<LoginUseCase>().login(mail, password, "REGAPP", { answer = it }, { answer = Unit })
    runUntil { answer != null }
    return answer as? ErrorEntity
}
