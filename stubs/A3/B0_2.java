/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

/** The MRAID policy. */
public enum B0_2 { CUSTOM }
