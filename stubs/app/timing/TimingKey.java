// Stand-in for the Kotlin compiler's timing key that type/refiner/RefinerConstants creates (app.timing.TimingKey): a name and a slot number.
package app.timing;

public final class TimingKey {
    public final String name;
    public final int slot;

    public TimingKey(String name, int slot) {
        this.name = name;
        this.slot = slot;
    }
}
