/*
 * Builds the model objects kept in a user's Firestore document from plain parameters. Smaller
 * builders nest into larger ones: a channel item is wrapped into a notification item, which
 * authors and tags both embed, and a listening-history entry or a current radio station is wrapped
 * into a UserDocument. The userAgent passed to the constructor is the only shared state, and it is
 * written as createdFrom on user documents and on their history entry. Any timestamp the caller
 * omits or cannot supply is filled with the current time through Timestamp(Date()), so each such
 * field reads the clock on its own.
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
import java.util.Date

/**
 * userAgent is fixed per instance, so every user document and history entry built by one mapper
 * carries the same createdFrom.
 */
class DocumentMapperImp(private val userAgent: String) : DocumentMapper {

    /**
     * Builds notifications by calling generateNotificationItem with the activation flag and
     * device. The remaining fields copy one to one into AutorItems.
     */
    override fun generateAuthor(
        idStr: String,
        nameStr: String,
        activateBool: Boolean,
        deviceStr: String,
        typeStr: String,
        urlStr: String,
        siteStr: String,
        versionNbr: Number
    ): AutorItems {
        return AutorItems(
            id = idStr,
            name = nameStr,
            notifications = generateNotificationItem(activateBool, deviceStr),
            type = typeStr,
            url = urlStr,
            site = siteStr
        )
    }

    override fun generateChanelItem(activateBool: Boolean, deviceStr: String): ChannelItems {
        return ChannelItems(
            active = activateBool,
            device = deviceStr
        )
    }

    /**
     * A null creationDate becomes the moment of the call. The version is always 1, whatever the
     * caller holds.
     */
    override fun generateCurrentRadioStation(
        creationDate: com.google.firebase.Timestamp?,
        radioStationId: String,
        radiostationName: String,
        radiostationNormalizedName: String,
        radioStationFrequency: String
    ): CurrentRadioStationItem = CurrentRadioStationItem(
        creationDate = creationDate ?: Timestamp(Date()),
        id = radioStationId,
        name = radiostationName,
        normalizedName = radiostationNormalizedName,
        frequency = radioStationFrequency,
        version = 1
    )

    /**
     * Unlike the station and history builders, the caller cannot pass creationDate here. It is
     * always the moment of the call.
     */
    override fun generateFavorite(
        urlStr: String,
        versionNbr: Number,
        idArcStr: String,
        systemStr: String
    ): FavoriteItems {
        return FavoriteItems(
            creationDate = Timestamp(Date()),
            url = urlStr,
            version = versionNbr,
            idArc = idArcStr,
            system = systemStr
        )
    }

    /**
     * channelID holds a ChannelItems built from the same two values, so each notification carries
     * exactly one channel.
     */
    override fun generateNotificationItem(
        activateBool: Boolean,
        deviceStr: String
    ): NotificationItems {
        return NotificationItems(
            channelID = generateChanelItem(activateBool, deviceStr)
        )

    }

    /**
     * Same shape and nesting as generateAuthor, but the result is a TagsItems.
     */
    override fun generateTags(
        idStr: String,
        nameStr: String,
        activateBool: Boolean,
        deviceStr: String,
        typeStr: String,
        urlStr: String,
        siteStr: String,
        versionNbr: Number
    ): TagsItems {
        return TagsItems(
            id = idStr,
            name = nameStr,
            notifications = generateNotificationItem(activateBool, deviceStr),
            type = typeStr,
            url = urlStr,
            site = siteStr
        )
    }

    /**
     * The document starts with a mutable listening history holding a single entry. Both the
     * document and that entry take createdFrom from userAgent, and the version is 2. Passing
     * creationDate = null makes the entry's creationDate, its lastPlayed and the document's
     * lastUpdate three separate clock reads, so they can differ by a few milliseconds.
     */
    override fun generateUserDocument(
        creationDate: com.google.firebase.Timestamp?,
        uidStr: String,
        fullPlayerBool: Boolean,
        timePlayedNbr: Number?,
        idMiviRiaStr: String,
        idrefStr: String,
        m2accountStr: String
    ): UserDocument = UserDocument(
        uid = uidStr,
        listeningHistory = arrayOf(
            generatelisteningHistory(
                creationDate = creationDate,
                createdFromStr = userAgent,
                fullPlayerBool = fullPlayerBool,
                timePlayedNbr = timePlayedNbr,
                idMiviRiaStr = idMiviRiaStr,
                idrefStr = idrefStr,
                m2accountStr = m2accountStr,
            )
        ).toMutableList(),
        lastUpdate = Timestamp(Date()),
        createdFrom = userAgent,
        version = 2
    )

    /**
     * Builds a document that holds only the current station, with no listening history, at version
     * 2. A null creationDate gives the station a creationDate of now, read separately from
     * lastUpdate.
     */
    override fun generateUserDocumentWithCurrentRadioStation(
        creationDate: com.google.firebase.Timestamp?,
        uidStr: String,
        radioStationId: String,
        radiostationName: String,
        radiostationNormalizedName: String,
        radioStationFrequency: String
    ): UserDocument = UserDocument(
        uid = uidStr,
        currentRadioStation = generateCurrentRadioStation(
            creationDate = creationDate,
            radioStationId = radioStationId,
            radiostationName = radiostationName,
            radiostationNormalizedName = radiostationNormalizedName,
            radioStationFrequency = radioStationFrequency
        ),
        lastUpdate = Timestamp(Date()),
        createdFrom = userAgent,
        version = 2
    )

    /**
     * creationDate keeps the given one, or now when it is null, but lastPlayed is always now. The two
     * differ whenever an earlier creationDate is passed.
     */
    override fun generatelisteningHistory(
        creationDate: com.google.firebase.Timestamp?,
        createdFromStr: String,
        fullPlayerBool: Boolean,
        timePlayedNbr: Number?,
        idMiviRiaStr: String,
        idrefStr: String,
        m2accountStr: String
    ): ListeningHistoryItems = ListeningHistoryItems(
        creationDate = creationDate ?: Timestamp(Date()),
        version = 1,
        createdFrom = createdFromStr,
        lastPlayed = Timestamp(Date()),
        fullPlayed = fullPlayerBool,
        timePlayed = timePlayedNbr,
        idMiviRia = idMiviRiaStr,
        idref = idrefStr,
        m2account = m2accountStr,
    )
}
