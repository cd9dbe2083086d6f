/*
 * Base for an i_2.a_2 element whose key is fixed at construction; get, minusKey and plus go to the
 * static helpers a, b and c of i_2.a_2.a_3, passing this element along.
 */
package app.coroutines;

import Ig.i_2;
import Rg.p_2;

public abstract class AbstractContextElement implements i_2.a_2 {

    public final i_2.b_2<?> key;

    public AbstractContextElement(i_2.b_2<?> abstractContextKey) {
        key = abstractContextKey;
    }

    @Override
    public final <R> R fold(R initial, p_2<? super R, ? super i_2.a_2, ? extends R> operation) {
        // Makes exactly one call, with the initial value and this element, and returns its result
        // unchanged.
        return operation.invoke(initial, this);
    }

    @Override
    public <E extends i_2.a_2> E get(i_2.b_2<E> key) {
        return i_2.a_2.a_3.a(this, key);
    }

    @Override
    public final i_2.b_2<?> getKey() {
        return key;
    }

    @Override
    public i_2 minusKey(i_2.b_2<?> key) {
        return i_2.a_2.a_3.b(this, key);
    }

    @Override
    public final i_2 plus(i_2 context) {
        return i_2.a_2.a_3.c(this, context);
    }

}
