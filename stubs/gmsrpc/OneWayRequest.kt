// Stand-in for Play services' one-way Messenger request (what, request id, data).
package gmsrpc

import android.os.Bundle

class OneWayRequest(val requestId: Int, val what: Int, val data: Bundle)
