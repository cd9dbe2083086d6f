// Stand-in for the GfK S2S audience measurement SDK: an HTTP response of its client.
package com.gfk.s2s.utils.http

/** A response of the SDK's HTTP client. */
class Response
