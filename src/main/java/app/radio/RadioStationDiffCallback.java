/*
 * Compares radio stations for RecyclerView's DiffUtil using equals for both checks, so a station
 * that is not equal shows as a removal plus an insertion, not an in-place change.
 */
package app.radio;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

public final class RadioStationDiffCallback extends DiffUtil.ItemCallback<RadioStationEntity> {
    @Override
    public final boolean areContentsTheSame(RadioStationEntity obj, RadioStationEntity obj2) {
        return obj.equals(obj2);
    }

    @Override
    public final boolean areItemsTheSame(RadioStationEntity obj, RadioStationEntity obj2) {
        return obj.equals(obj2);
    }
}
