// Stand-in for the Didomi consent SDK: an internal screen of its TV notice.
package io.didomi.sdk

class p3_2
