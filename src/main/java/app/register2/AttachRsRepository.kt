/*
 * Holds the two register services and a lazily built user key that the social-account attach call
 * reads.
 */
package app.register2

import base.BaseRepository
import service.RegisterServiceCRCL
import service.RegisterService

class AttachRsRepository constructor(
    val registerService: RegisterService,
    val registerServiceCRCL: RegisterServiceCRCL,
): BaseRepository(0) {

    val userKey: Lazy<String> = lazy { "YOUR_APP_ID" }
}
