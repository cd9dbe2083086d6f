/*
 * Continuation frame for GetRadioStationsByLocation.getLocation, holding its saved locals across
 * the two suspension points. On resume it stores the result and sets the top bit of labelBits. It
 * then calls getLocation again with null arguments and this frame.
 */
package app.radio2;

import Kg.c_2;
import Kg.e_2;
import Rg.l_2;

@e_2(c = "com.nordetor.ser.domain.radioStation.GetRadioStationsByLocation", f = "GetRadioStationsByLocation.kt", l = {24, 24}, m = "getLocation")
public final class GetLocationContinuation extends c_2 {
    public l_2 firstRef;
    public final GetRadioStationsByLocation owner;
    public GetRadioStationsByLocation service;
    public l_2 secondRef;
    public Object result;
    public int labelBits;

    public GetLocationContinuation(GetRadioStationsByLocation owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return GetRadioStationsByLocation.getLocation(this.owner, null, null, this);
    }
}
