// Stand-in for the ad SDK's ad web view.
package adviews

import adview.BaseAdView
import android.content.Context

open class AdWebView(context: Context) : BaseAdView(context)
