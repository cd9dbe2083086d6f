/*
 * Declares factories that turn plain field values into the user-preference model objects: user
 * documents, channel and notification settings, followed authors and tags, favorites, listening
 * history and the current radio station. The interface fixes only parameter lists and return
 * types; how the values map into each model is left to the implementing class.
 */
package com.nordetor.components.userpreference.managers

import com.google.firebase.Timestamp
import com.nordetor.components.userpreference.model.AutorItems
import com.nordetor.components.userpreference.model.ChannelItems
import com.nordetor.components.userpreference.model.CurrentRadioStationItem
import com.nordetor.components.userpreference.model.FavoriteItems
import com.nordetor.components.userpreference.model.ListeningHistoryItems
import com.nordetor.components.userpreference.model.NotificationItems
import com.nordetor.components.userpreference.model.TagsItems
import com.nordetor.components.userpreference.model.UserDocument

interface DocumentMapper {

    /**
     * creationDate and timePlayedNbr default to null, so callers may omit them. Kotlin overrides
     * cannot redeclare defaults, so these defaults hold for every implementation.
     */
    fun generateUserDocument(creationDate : Timestamp? = null, uidStr : String, fullPlayerBool : Boolean, timePlayedNbr: Number? =null, idMiviRiaStr: String, idrefStr: String, m2accountStr: String): UserDocument
    fun generateChanelItem(activateBool: Boolean, deviceStr: String): ChannelItems
    fun generateNotificationItem(activateBool: Boolean, deviceStr: String): NotificationItems
    fun generateAuthor(idStr: String, nameStr: String, activateBool : Boolean, deviceStr: String, typeStr: String, urlStr: String, siteStr : String, versionNbr: Number): AutorItems
    fun generateTags(idStr: String, nameStr: String, activateBool : Boolean, deviceStr: String, typeStr: String, urlStr: String, siteStr : String, versionNbr: Number): TagsItems
    /**
     * The parameters match the url, version, idArc and system fields that BookmarksManagerImp
     * writes; creationDate is not taken here.
     */
    fun generateFavorite(urlStr: String, versionNbr: Number, idArcStr: String, systemStr:String): FavoriteItems
    /**
     * Takes the same playback values as generateUserDocument, with createdFromStr in place of
     * uidStr, but creationDate and timePlayedNbr have no defaults here.
     */
    fun generatelisteningHistory(creationDate: Timestamp?, createdFromStr: String, fullPlayerBool : Boolean, timePlayedNbr: Number?, idMiviRiaStr: String, idrefStr: String, m2accountStr: String): ListeningHistoryItems
    fun generateCurrentRadioStation(creationDate : Timestamp?, radioStationId: String, radiostationName: String, radiostationNormalizedName : String, radioStationFrequency: String): CurrentRadioStationItem
    /**
     * Combines uidStr with the same four radio-station values that generateCurrentRadioStation
     * takes.
     */
    fun generateUserDocumentWithCurrentRadioStation(creationDate: Timestamp?, uidStr : String, radioStationId: String, radiostationName: String, radiostationNormalizedName : String, radioStationFrequency: String): UserDocument

}
