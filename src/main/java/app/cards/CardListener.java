/*
 * Listener for choices made in card views: a radio station, a card, or a content item that is
 * selected or shared by id, title and source.
 */
package app.cards;

import com.nordetor.ser.common.entities.CardPaged;
import com.nordetor.serdata.entities.radioStation.RadioStationEntity;

public interface CardListener {
    void onRadioStationSelected(RadioStationEntity radioStation);

    void onCardSelected(CardPaged card);

    void onContentSelected(String contentId, String contentTitle, String contentSource);

    void onContentShared(String contentId, String contentTitle, String contentSource);
}
