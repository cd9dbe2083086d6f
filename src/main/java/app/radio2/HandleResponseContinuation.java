/*
 * Continuation frame for handleResponse on GetCurrentRadioStation, keeping its saved references
 * and result across two suspension points. On resume it stores the result and sets the top bit of
 * labelBits. It then calls handleResponse on owner with null arguments and this frame.
 */
package app.radio2;

import Ig.f_2;
import Kg.c_2;
import Kg.e_2;
import Rg.l_2;

@e_2(c = "com.nordetor.ser.domain.radioStation.GetCurrentRadioStation", f = "GetCurrentRadioStation.kt", l = {77, 77}, m = "handleResponse")
public final class HandleResponseContinuation extends c_2 {
    public l_2 firstRef;
    public final GetCurrentRadioStation owner;
    public l_2 secondRef;
    public Object result;
    public int labelBits;

    public HandleResponseContinuation(GetCurrentRadioStation owner, f_2<? super HandleResponseContinuation> completion) {
        super((f_2) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.handleResponse(null, null, null, this);
    }
}
