package app.login.mail

import app.net.auth.LoginService
import base.BaseRepository

/**
 * Keeps a login service privately and passes 0 to BaseRepository's constructor.
 */
class SendMailRepository(private val loginService: LoginService) : BaseRepository(0)
