// Stand-in for the IAB Open Measurement SDK's CreativeType / ImpressionType values.
package omsession

enum class CreativeFormat { DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO }
