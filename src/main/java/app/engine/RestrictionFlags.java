/*
 * Holds ten flags plus three links to other RestrictionFlags, built through a constructor whose
 * last argument is a default mask. DEFAULT is a base instance plus a top instance whose links all
 * point at base.
 */
package app.engine;

public final class RestrictionFlags {
	public final boolean essential;
  public final boolean required;
  public final boolean legitimate;
  public final boolean personalized;
  public final boolean special;
  public final RestrictionFlags parent;
  public final boolean enabled;
  public final RestrictionFlags fallback;
  public final RestrictionFlags alternative;
public final boolean flagged;

  public static final RestrictionFlags DEFAULT;

  static {
    // 1023 sets all ten bits, so every argument is ignored: essential, required and enabled become
    // true, the other booleans false, and all links null.
    RestrictionFlags base = new RestrictionFlags(false, false, false, false, false, null, false, null, null, 1023);
    // 988 is 512+256+128+64+16+8+4: essential and required keep the passed false, parent keeps
    // base, enabled becomes true, and fallback and alternative take base.
    DEFAULT = new RestrictionFlags(false, false, false, false, false, base, false, null, null, 988);
  }

  // Each set bit in flags$default replaces the matching argument with its default value.
  public RestrictionFlags(
    final boolean essential, final boolean required, final boolean legitimate, final boolean personalized,
    final boolean special, final RestrictionFlags parent, final boolean enabled,
    final RestrictionFlags fallback,
    final RestrictionFlags alternative, int flags$default) {
    boolean resolvedEssential = (flags$default & 1) != 0 ? true : essential;
    boolean resolvedRequired = (flags$default & 2) != 0 ? true : required;
    boolean resolvedLegitimate = (flags$default & 4) != 0 ? false : legitimate;
    boolean resolvedPersonalized = (flags$default & 8) != 0 ? false : personalized;
    boolean resolvedSpecial = (flags$default & 16) != 0 ? false : special;
    RestrictionFlags resolvedParent = (flags$default & 32) != 0 ? null : parent;
    boolean resolvedEnabled = (flags$default & 64) != 0 ? true : enabled;
    // These default to the resolved parent, so when bit 32 is also set they default to null.
    RestrictionFlags resolvedFallback = (flags$default & 128) != 0 ? resolvedParent : fallback;
    RestrictionFlags resolvedAlternative = (flags$default & 256) != 0 ? resolvedParent : alternative;
    // flagged has no argument: it is true unless bit 512 is set.
    boolean resolvedFlagged = (flags$default & 512) != 0 ? false : true;
    this.essential = resolvedEssential;
    this.required = resolvedRequired;
    this.legitimate = resolvedLegitimate;
    this.personalized = resolvedPersonalized;
    this.special = resolvedSpecial;
    this.parent = resolvedParent;
    this.enabled = resolvedEnabled;
    this.fallback = resolvedFallback;
    this.alternative = resolvedAlternative;
    this.flagged = resolvedFlagged;
  }
}
