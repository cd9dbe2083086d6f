/*
 * Callback receiving the clicked radio station and its list position.
 */
package app.radio;

import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

public interface StationClickListener {
    void onStationClicked(RadioStationEntity radioStationEntity, int position);
}
