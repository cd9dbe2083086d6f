/*
 * Keeps the state of a suspended handleResponse call in GrillUseCase. The two function fields
 * carry values across the suspension, and invokeSuspend records the resumed value, sets the sign
 * bit of label, and re-enters processEntities with null arguments and itself.
 */
package app.grill.result;

import Rg.l_2;

@Kg.e_2(c = "com.nordetor.ser.domain.grill.Grill", f = "Grill.kt", l = {77, 77}, m = "handleResponse")
public final class HandleResponseContinuation extends Kg.c_2 {
    public l_2 firstFunction;
    public l_2 secondFunction;
    public Object result;
    public int label;
    public final GrillUseCase grill;

    public HandleResponseContinuation(GrillUseCase grill, Ig.f_2<? super HandleResponseContinuation> continuation) {
        super((Ig.f_2) continuation);
        this.grill = grill;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.grill.processEntities(null, null, null, this);
    }
}
