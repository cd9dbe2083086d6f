package app.radio;

import androidx.recyclerview.widget.q_2;

import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

/**
 * Both checks use RadioStationEntity.equals, so any field change makes items differ.
 */
public final class RadioStationDiffCallback extends q_2.e_2 {
    @Override
    public final boolean a(Object obj, Object obj2) {
        return ((RadioStationEntity) obj).equals((RadioStationEntity) obj2);
    }

    @Override
    public final boolean b(Object obj, Object obj2) {
        return ((RadioStationEntity) obj).equals((RadioStationEntity) obj2);
    }
}
