// Stand-in for the Didomi consent SDK: a purpose of the SDK's preference screens.
package io.didomi.sdk.models

/** A purpose the user can consent to, as listed on the SDK's own preference screens. */
class InternalPurpose
