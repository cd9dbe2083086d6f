package app.net.auth

/**
 * The account service's own login API (Retrofit). Its repositories hold it and call nothing on it
 * yet; the collector's calls are in CrclLoginService.
 */
interface LoginService
