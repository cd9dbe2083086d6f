/*
 * Playback handle exposing release, plus reading and seeking an integer position.
 */
package alarm;

public interface Player {
    void release();
    int getPosition();
    void seekTo(int position);
}
