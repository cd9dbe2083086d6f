/*
 * Holds one shared station entity built once from fixed literal arguments when the class loads.
 */
package app.common;

import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

public final class RadioStationDefaults {
    public static final RadioStationEntity defaultStation =
            new RadioStationEntity("013000", "Bogotá", "Emisión digital", "", false);
}
