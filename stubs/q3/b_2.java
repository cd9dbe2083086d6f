/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package q3;

/** Log scopes. */
public enum b_2 { All }
