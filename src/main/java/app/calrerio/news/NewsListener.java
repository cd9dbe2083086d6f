/*
 * Interface with two callbacks: one takes an int position and one takes no arguments.
 */
package app.calrerio.news;

public interface NewsListener {

    void onPositionSelected(int position);

    void onDismissed();
}
