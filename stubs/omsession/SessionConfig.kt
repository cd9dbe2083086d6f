// Stand-in for the IAB Open Measurement SDK's AdSessionConfiguration.
package omsession

class SessionConfig(
    val impressionType: CreativeFormat?,
    val impressionOwner: EventOwner?,
    val creativeType: EventOwner?,
    val isolateVerificationScripts: Boolean
)
