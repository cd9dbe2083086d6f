/*
 * Holds seven public Chronometer slots and an untyped list of entries, all mutable fields with no
 * behaviour of their own.
 */
package app.playback;

import app.valnora.Chronometer;

import java.util.ArrayList;

public final class PlaybackSlots {

    public Chronometer firstSlot;
    public Chronometer secondSlot;
    public Chronometer thirdSlot;
    public Chronometer fourthSlot;
    public Chronometer fifthSlot;
    public Chronometer sixthSlot;
    public Chronometer seventhSlot;
    public ArrayList entries;
}
