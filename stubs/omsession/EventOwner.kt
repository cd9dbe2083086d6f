// Stand-in for the IAB Open Measurement SDK's Owner values.
package omsession

enum class EventOwner { NATIVE, JAVASCRIPT, NONE }
