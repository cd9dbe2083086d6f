package app.radio;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

/**
 * Both checks use RadioStationEntity.equals, so any field change makes items differ.
 */
public final class RadioStationDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        return ((RadioStationEntity) obj).equals((RadioStationEntity) obj2);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        return ((RadioStationEntity) obj).equals((RadioStationEntity) obj2);
    }
}
