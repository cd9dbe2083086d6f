// Stand-in for the Didomi consent SDK: a group of purposes on the SDK's preference screens.
package io.didomi.sdk.purpose.common.model

/** A named group of purposes, as listed on the SDK's own preference screens. */
class PurposeCategory
