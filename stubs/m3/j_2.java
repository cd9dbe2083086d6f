/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package m3;

/** The SDK start lock. */
public final class j_2 {
}
