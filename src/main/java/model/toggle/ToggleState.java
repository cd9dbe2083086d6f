/*
 * Mutable holder for an enabled flag and a label, both public fields.
 */
package model.toggle;

public final class ToggleState {
    public boolean enabled;
    public String label;

}
