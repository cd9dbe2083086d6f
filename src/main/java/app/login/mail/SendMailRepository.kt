package app.login.mail

import app.net.auth.LoginService
import base.BaseViewModel

/**
 * Keeps the login service private; the base view model starts from 0.
 */
class SendMailRepository(private val loginService: LoginService) : BaseViewModel(0)
