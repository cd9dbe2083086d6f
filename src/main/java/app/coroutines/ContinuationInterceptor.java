/*
 * An i_2.a_2 element looked up by the singleton Key.INSTANCE; it turns a Kg.c_2 into a qi.f_2 and
 * takes a Continuation2 back through releaseInterceptedContinuation.
 */
package app.coroutines;

import Ig.i_2;

public interface ContinuationInterceptor extends i_2.a_2 {

    final class Key implements i_2.b_2<ContinuationInterceptor> {

        public static final Key INSTANCE = new Key();

    }

    qi.f_2 interceptContinuation(Kg.c_2 continuation);

    void releaseInterceptedContinuation(Continuation2<?> continuation);

}
