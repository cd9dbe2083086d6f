/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package w3;

/** Log kinds. */
public enum c_2 { EXCEPTION, LOG }
