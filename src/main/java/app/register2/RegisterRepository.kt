package app.register2

import base.BaseViewModel
import service.PlaybackQueue
import service.PlaybackStore
import android.content.Context

/**
 * context is a constructor parameter only, not a stored property. modifyUser calls
 * registerService.
 */
class RegisterRepository constructor(
    val registerService: PlaybackStore,
    val registerServiceCRCL: PlaybackQueue,
    context: Context,
): BaseViewModel(0)
{
}
