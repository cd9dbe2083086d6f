/*
 * Bundles the two register services; the context is taken only as a constructor parameter and not
 * stored as a property.
 */
package app.register2

import base.BaseRepository
import service.RegisterServiceCRCL
import service.RegisterService
import android.content.Context

class RegisterRepository constructor(
    val registerService: RegisterService,
    val registerServiceCRCL: RegisterServiceCRCL,
    context: Context,
): BaseRepository(0)
{
}
