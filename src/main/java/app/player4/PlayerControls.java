/*
 * Player control contract for reading and setting position, mute state and pause state.
 */
package app.player4;

public interface PlayerControls {
    long getPosition();

    boolean isMuted();

    boolean isPaused();

    void setMuted(boolean value);

    void setPaused(boolean value);

    void setPosition(long timeMs);
}
