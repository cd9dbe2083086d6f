package com.nordetor.components.userpreference

import android.content.Context
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.nordetor.components.userpreference.managers.DocumentMapper
import com.nordetor.components.userpreference.managers.FavoriteStationManager
import com.nordetor.components.userpreference.managers.ListeningHistoryManager
import com.nordetor.components.userpreference.model.AutorItems
import com.nordetor.components.userpreference.model.ChannelItems
import com.nordetor.components.userpreference.model.FavoriteItems
import com.nordetor.components.userpreference.model.ListeningHistoryItems
import com.nordetor.components.userpreference.model.NotificationItems
import com.nordetor.components.userpreference.model.TagsItems
import com.nordetor.components.userpreference.model.UserDocument
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Punto de entrada para las operaciones a nube relacionadas con las preferencias de usuario
 */
class UserPreferenceSDK(val context: Context, val db: FirebaseFirestore, val userAgent: String) {

    /**
     * Built on first use, so no manager exists until a method needs one. All getters below read
     * from this single instance, so each manager is shared by every call on this SDK.
     */
    private val preferences: RemoteUserPreferences by lazy { RemoteUserPreferences(userAgent) }

    /**
     * historial de reproduccion del usuario dado su uid
     */
    private val listeningHistory: ListeningHistoryManager
        get() = preferences.historyManager

    /**
     * emisora favorita seleccionada por el usuario
     */
    private val favoriteStation: FavoriteStationManager
        get() = preferences.stationManager

    /**
     *
     * flows/facilitadores de objetos
     */
    private val mapper: DocumentMapper
        get() = preferences.documentMapper

        /**
         * Permite generar la configuración de un usuario
         * con una emisora actual.
         * Vea el modelo [UserDocument] para ver las configuraciones disponibles en una emisora actual.
         */
        fun generateUserDocumentWithCurrentRadioStation(
            creationDate: Timestamp?,
            uidStr: String,
            radioStationId: String,
            radiostationName: String,
            radiostationNormalizedName: String,
            radioStationFrequency: String
        ) : UserDocument {
            return mapper
                .generateUserDocumentWithCurrentRadioStation(
                    creationDate,
                    uidStr,
                    radioStationId,
                    radiostationName,
                    radiostationNormalizedName,
                    radioStationFrequency
                )
        }

        /**
         * Permite generar la configuración de un usuario con sus registros de escucha.
         * Vea el modelo [UserDocument] para ver las configuraciones disponibles en una emisora actual.
         */
        fun generateUserDocument(
            creationDate: Timestamp?,
            uidStr: String,
            fullPlayerBool: Boolean,
            timePlayedNbr: Number? = null,
            idMiviRiaStr: String,
            idrefStr: String,
            m2accountStr: String
        ) : UserDocument {
            // Arguments are passed by position. idMiviRiaStr, idrefStr and m2accountStr are
            // all Strings, so reordering the mapper's parameters would swap their values silently,
            // with no compile error. timePlayedNbr defaults to null here and creationDate may be
            // null.
            return mapper
                .generateUserDocument(
                    creationDate,
                    uidStr,
                    fullPlayerBool,
                    timePlayedNbr,
                    idMiviRiaStr,
                    idrefStr,
                    m2accountStr
                )
        }

        /**
         * Permite generar la configuración de un usuario con un registro para una emisora actual.
         * Vea el modelo [UserDocument] para ver las configuraciones disponibles con una emisora actual.
         *
         */
        fun generateUserDocument(
            uidStr: String,
            fullPlayerBool: Boolean,
            idMiviRiaStr: String,
            idrefStr: String,
            m2accountStr: String
        ) : UserDocument {
            // creationDate y timePlayedNbr toman los valores por defecto del mapper
            return mapper
                .generateUserDocument(
                    uidStr = uidStr,
                    fullPlayerBool = fullPlayerBool,
                    idMiviRiaStr = idMiviRiaStr,
                    idrefStr = idrefStr,
                    m2accountStr = m2accountStr
                )
        }

        /**
         * Permite generar el registro de un usuario con sus elementos de escucha.
         * Vea el modelo [ListeningHistoryItems] para ver las configuraciones disponibles.
         */
        fun generatelisteningHistory(
            creationDate: Timestamp?,
            createdFromStr: String,
            fullPlayerBool: Boolean,
            timePlayedNbr: Number?,
            idMiviRiaStr: String,
            idrefStr: String,
            m2accountStr: String
        ) : ListeningHistoryItems {
            // This is the same positional pattern. createdFromStr and the three id strings share a
            // type, so the order must match the mapper's signature exactly. creationDate and
            // timePlayedNbr may both be null.
            return mapper
                .generatelisteningHistory(
                    creationDate,
                    createdFromStr,
                    fullPlayerBool,
                    timePlayedNbr,
                    idMiviRiaStr,
                    idrefStr,
                    m2accountStr
                )
        }

        /**
         * Permite generar la emisora utilizada por un usuario.
         * Vea el modelo [FavoriteItems] para ver las configuraciones disponibles.
         */
        fun generateFavorite(
            urlStr: String,
            versionNbr: Number,
            idArcStr: String,
            systemStr: String
        ) : FavoriteItems {
            // versionNbr is a Number, so any numeric type reaches the mapper unchanged. No check
            // is made on the version or on the strings.
            return mapper
                .generateFavorite(
                    urlStr,
                    versionNbr,
                    idArcStr,
                    systemStr
                )
        }

        /**
         * Permite generar la tags utilizada por un usuario.
         * Vea el modelo [TagsItems] para ver las configuraciones disponibles.
         */
        fun generateTags(
            idStr: String,
            nameStr: String,
            activateBool: Boolean,
            deviceStr: String,
            typeStr: String,
            urlStr: String,
            siteStr: String,
            versionNbr: Number
        ) : TagsItems {
            // There are eight positional arguments, six of them Strings. A reordering in the
            // mapper that is not mirrored here would compile and store values under the wrong
            // fields.
            return mapper
                .generateTags(
                    idStr,
                    nameStr,
                    activateBool,
                    deviceStr,
                    typeStr,
                    urlStr,
                    siteStr,
                    versionNbr
                )
        }
        /**
         * Permite generar un objeto de notificaciones para el usuario.
         * Vea el modelo [NotificationItems] para ver las configuraciones disponibles.
         *
         * @param activateBool: true or false ( activo o no).
         * @param deviceStr: Movil
         */
        fun generateNotificationItem(
            activateBool: Boolean,
            deviceStr: String,
        ) : NotificationItems {
            // Only the active flag and device are supplied. Every other field of the item is left
            // to the mapper.
            return mapper
                .generateNotificationItem(
                    activateBool,
                    deviceStr
                )
        }

        /**
         * Permite generar un objeto para generar una lista de autores favoritos para el usuario.
         * Vea el modelo [AutorItems] para ver las configuraciones disponibles.
         */
        fun generateAuthor(
            idStr: String,
            nameStr: String,
            activateBool: Boolean,
            deviceStr: String,
            typeStr: String,
            urlStr: String,
            siteStr: String,
            versionNbr: Number
        ) : AutorItems {
            // This has the same signature as generateTags, so the positional-order rule applies
            // the same way. Only the mapper call and return type differ.
            return mapper
                .generateAuthor(
                    idStr,
                    nameStr,
                    activateBool,
                    deviceStr,
                    typeStr,
                    urlStr,
                    siteStr,
                    versionNbr
                )
        }

        /**
         * Permite generar un objeto en la que se nos facilita nosotros una serie de campos
         * y esto genera la cetificacion preparada para q se le puedan insertar canales.
         * Vea el modelo [ChannelItems] para ver las configuraciones disponibles.
         *
         * @param activateBool: true or false ( activo o no).
         * @param deviceStr: Movil
         */
        fun generateChanelItem(
            activateBool: Boolean,
            deviceStr: String
        ) : ChannelItems {
            // The shape matches generateNotificationItem. Channels are added to the returned item
            // afterwards, not here.
            return mapper
                .generateChanelItem(
                    activateBool,
                    deviceStr
                )
        }


    /**
     * Genera un documento de usuario con su historial de reproducción paginado.
     *
     * @param uid Identificador del usuario.
     * @param pageSize Cantidad de elementos por página.
     * @return El par contiene el documento de usuario [UserDocument] (null si no existe) y el último documento leído [DocumentSnapshot], desde el que sigue la página siguiente.
     */
    suspend fun getUserDocumentListeningHistoryPaginated(
        uid: String,
        pageSize: Int,
        lastDocumentTimestamp: Timestamp? = null
    ) : Pair<UserDocument?, DocumentSnapshot?> {
        // pageSize is passed without a range check, so zero or negative values reach the manager
        // as is. The second element of the pair is nullable, so callers must handle a missing
        // pagination registry.
        return listeningHistory.getDocHistoryPaginated(uid, pageSize, lastDocumentTimestamp)
    }

    /**
     * Genera un documento de usuario con su identificador, configuración
     * de emisora actual y el historial de reproducción con el único relacionado
     * al utilizado actualmente.
     *
     */
    suspend fun getUserDocumentSpecificListening(
        uid: String,
        idrefStr: String,
        m2accountStr: String
    ): UserDocument? {
        // The lookup key is the pair idrefStr and m2accountStr. Both are passed unchanged to the
        // history manager.
        return listeningHistory.getDocSpecificListening(uid, idrefStr, m2accountStr)
    }

    /**
     * Genera un documento de usuario con sus elementos de escucha.
     *
     * @param uid Identificador del usuario.
     */
    suspend fun getUserDocumentAllListening(uid: String): UserDocument? {
        return listeningHistory.getDocAllListening(uid)
    }

    /**
     * Genera un documento de usuario con su identificador y
     * la configuración de la emisora actual.
     *
     * @param uid Identificador del usuario.
     */
    suspend fun getUserDocumentCurrentRadioStation(uid: String): UserDocument? {
        // This goes through the station manager, not the history manager, though both live in the
        // same shared instance.
        return favoriteStation.getDocCurrentStation(uid)
    }

    /**
     * Genera un documento de usuario con su identificador y sus elementos de escuchas más populares.
     *
     * @param uid Identificador del usuario.
     */
    suspend fun getUserDocumentListeningSuggestions(uid: String): UserDocument? {
        return listeningHistory.getDocSuggestions(uid)
    }

    /**
     * Permite guardar un registro para el usuario.
     */
    suspend fun addListenDocument(
        userDocument: UserDocument,
        idMiviRiaStr: String,
        idrefStr: String,
        m2accountStr: String
    ) : Boolean {
        // The Boolean comes straight from the manager. This method adds no retry or error
        // handling, and the id strings must keep this positional order.
        return listeningHistory.addListenDocument(userDocument, idMiviRiaStr, idrefStr, m2accountStr)
    }


    /**
     * Permite actualizar un registro para el usuario.
     */
    suspend fun updateListenDocument(
        userDocument: UserDocument,
        idMiviRiaStr: String,
        idrefStr: String,
        m2accountStr: String
    ) : Boolean {
        // This has the same arguments and positional order as addListenDocument. The choice
        // between add and update is left to the caller.
        return listeningHistory.updateListenDocument(userDocument, idMiviRiaStr, idrefStr, m2accountStr)
    }

    /**
     * Permite eliminar un registro del usuario.
     */
    suspend fun deleteListenDocument(userDocument: UserDocument) : Boolean {
        // Only the document is passed. Whatever identifies the entry to delete must already be
        // inside userDocument.
        return listeningHistory.deleteListenDocument(userDocument)
    }

    /**
     * Permite actualizar la emisora actual para un usuario.
     */
    suspend fun updateUserDocumentCurrentRadioStation(userDocument: UserDocument) : Boolean {
        // Nothing here checks whether a station is already stored. Picking update over
        // addCurrentRadioStation is up to the caller.
        return favoriteStation.updateCurrentRadioStation(userDocument)
    }

    /**
     * Permite guardar la emisora actual para el usuario por primera vez.
     */
    suspend fun addCurrentRadioStation(userDocument: UserDocument) : Boolean {
        // This is meant for the first save of the current station, as opposed to
        // updateUserDocumentCurrentRadioStation. The Boolean result comes straight from the
        // manager.
        return favoriteStation.addCurrentRadioStation(userDocument)
    }
}
