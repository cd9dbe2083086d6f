// Stand-in for the Ogury ads SDK: its start-up configuration.
package com.ogury.sdk

/** The configuration the SDK starts with; the stand-in reads none. */
class OguryConfiguration
