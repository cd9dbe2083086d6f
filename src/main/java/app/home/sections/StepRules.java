/*
 * Computes the next step number from the current step and three flags.
 */
package app.home.sections;

public final class StepRules {

  /**
   * Step 1 stays at 1 if oversized and capped, else becomes 2 if expanded with either, else 3.
   * Step 2 stays only with all three flags.
   */
  public static int advance(
    final int step, final boolean oversized, final boolean capped, final boolean expanded) {
    if (step != 1) {
      if (step == 2) {
        if (oversized && capped && expanded) {
          return step;
        }
        return step + 1;
      }
      // e.g. step 4 with only expanded gives 6; with no flags, 7.
      if (step == 3 || oversized) {
        return step;
      }
      if (capped) {
        return step + 1;
      }
      if (!expanded) {
        return step + 3;
      }
    } else {
      if (oversized && capped) {
        return step;
      }
      if (oversized && expanded || capped && expanded) {
        return step + 1;
      }
    }
    return step + 2;
  }

}
