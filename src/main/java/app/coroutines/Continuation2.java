/*
 * Declares a continuation that exposes an i_2 context and takes its result through resumeWith.
 */
package app.coroutines;

import Ig.i_2;

public interface Continuation2<T> {

    i_2 getContext();

    void resumeWith(Object result);

}
