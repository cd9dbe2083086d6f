/*
 * Continuation frame for GetCurrentRadioStation.addToFirestore that keeps its saved locals and
 * result between suspensions. On resume it stores the result and sets the top bit of labelBits. It
 * then calls addToFirestore again with null for the other arguments and this frame as the
 * continuation.
 */
package app.radio2;

import Kg.c_2;
import Kg.e_2;
import Rg.l_2;

import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

@e_2(c = "com.nordetor.ser.domain.radioStation.GetCurrentRadioStation", f = "GetCurrentRadioStation.kt", l = {111}, m = "addToFirestore")
public final class AddToFirestoreContinuation extends c_2 {
    public l_2 ref;
    public final GetCurrentRadioStation owner;
    public RadioStationEntity station;
    public Object result;
    public int labelBits;

    public AddToFirestoreContinuation(GetCurrentRadioStation owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return GetCurrentRadioStation.addToFirestore(this.owner, null, null, this);
    }
}
