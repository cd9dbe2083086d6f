// Stand-in for the IAB Open Measurement SDK's AdSessionContext (partner, web view, reference data).
package omcontext

import adviews.AdWebView

class SessionContext(val partner: Any, val webView: AdWebView?, val customReferenceData: String?)
