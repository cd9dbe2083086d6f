/*
 * Defines the closed set of presentation states for a podcast view, each a @Parcelize data class
 * extending SERState so it can be written to a Parcel and restored. The single-value cases carry
 * one flag or one advertisement. Three cases carry a program string with playing and paused flags,
 * and two larger cases carry program metadata plus lists of domain entities grouped by kind. Every
 * case overrides toString, and each multi-property case overrides hashCode with a 31-based
 * combination over all constructor properties, which are exactly the ones the generated equals
 * compares.
 */
package com.nordetor.ser.presentation.screens.home.serpod.podcast

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.programDetail.InterestsEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class MelvaTraState : SERState() {
    /**
     * Single-flag state; it relies on the generated equals and hashCode, so two instances with the
     * same value are equal.
     */
    @Parcelize
    data class IsFavorite(val value: Boolean) : MelvaTraState() {
        /**
         * Produces the same text as the generated data class toString, so logs read the same as
         * without the override.
         */
        override fun toString(): String {
            return "IsFavorite(value=${value})"
        }

    }

    /**
     * Carries the playback flags for one program; the flags are independent, so a caller may send
     * any of the four combinations.
     */
    @Parcelize
    data class PauseState(val program: String, val isPlaying: Boolean, val isPause : Boolean) : MelvaTraState() {

        /**
         * Combines fields in declaration order, and Boolean hashes are 1231 for true and 1237 for
         * false; for an empty program with isPlaying true and isPause false this gives 31*0+1231 =
         * 1231, then 31*1231+1237 = 39398.
         */
        override fun hashCode(): Int {
            var result = program.hashCode()
            result = 31 * result + isPlaying.hashCode()
            result = 31 * result + isPause.hashCode()
            return result
        }

        override fun toString(): String {
            return "PauseState(program=${program}, isPlaying=${isPlaying}, isPause=${isPause})"
        }

    }

    /**
     * Same shape and hash formula as PauseState and PauseStopping, so PlayState("a", true, false)
     * and PauseState("a", true, false) hash alike, but the generated equals checks the class, so
     * they are not equal.
     */
    @Parcelize
    data class PlayState(val program: String, val isPlaying: Boolean, val isPause: Boolean) : MelvaTraState() {

        override fun hashCode(): Int {
            var result = program.hashCode()
            result = 31 * result + isPlaying.hashCode()
            result = 31 * result + isPause.hashCode()
            return result
        }

        override fun toString(): String {
            return "PlayState(program=${program}, isPlaying=${isPlaying}, isPause=${isPause})"
        }

    }

    /**
     * Every property has a default, so PodcastUpdate() is valid and starts with type
     * "lastPodcast", page 1 and empty lists; copy() can change one field at a time.
     */
    @Parcelize
    data class PodcastUpdate(
        var textDate: String = "",
        var id: String = "",
        var fromPublicationDateStart : String = "",
        var toPublicationDateStart : String = "",
        var type: String = "lastPodcast",
        var page : Int = 1,
        var listOfComponents: List<DetailDomainEntity> = listOf(),
        var listOfLastPodcast: List<DetailDomainEntity.AudioDomainEntity> = listOf(),
        val listOfCompleteHours: List<DetailDomainEntity.AudioDomainEntity> = listOf(),
        val listOfSection: List<DetailDomainEntity.PodcastDomainEntity> = listOf(),
        val listOfVideos: List<DetailDomainEntity.VideoDomainEntity> = listOf(),
        val listOfTitle: List<DetailDomainEntity.TitleDomainEntity> = listOf()

    ) : MelvaTraState() {
        /**
         * Several properties are var, so this value reflects whatever they hold when it is called
         * and changes after any of them is reassigned.
         */
        override fun hashCode(): Int {
            var result = textDate.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + fromPublicationDateStart.hashCode()
            result = 31 * result + toPublicationDateStart.hashCode()
            result = 31 * result + type.hashCode()
            // An Int is its own hash, so page is added directly; page 2 adds 2 after the multiply.
            result = 31 * result + page
            // List hashes are built element by element in order, so the same entities in a
            // different order give a different result.
            result = 31 * result + listOfComponents.hashCode()
            result = 31 * result + listOfLastPodcast.hashCode()
            result = 31 * result + listOfCompleteHours.hashCode()
            result = 31 * result + listOfSection.hashCode()
            result = 31 * result + listOfVideos.hashCode()
            result = 31 * result + listOfTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "PodcastUpdate(textDate=${textDate}, id=${id}, fromPublicationDateStart=${fromPublicationDateStart}, toPublicationDateStart=${toPublicationDateStart}, type=${type}, page=${page}, listOfComponents=${listOfComponents}, listOfLastPodcast=${listOfLastPodcast}, listOfCompleteHours=${listOfCompleteHours}, listOfSection=${listOfSection}, listOfVideos=${listOfVideos}, listOfTitle=${listOfTitle})"
        }

    }

    /**
     * Holds one program's details and content lists; all properties default, and only imageUrl and
     * podcastImage may be null.
     */
    @Parcelize
    data class MelvaTra(
        var id: String = "",
        var productId: String = "",
        var name: String = "",
        var description: String = "",
        var imageUrl: String? = "",
        var podcastImage: String? = "",
        var presenter: String = "",
        var author: String = "",
        val programId: String = "",
        val programType: String = "",
        var lastAudioId: String = "",
        var active: Boolean = false,
        val primary: Boolean = false,
        var pbskey: String = "",
        var normalizedName: String = "",
        var listAdvert: List<AdvertismentEntity> = listOf(),
        var interests: List<InterestsEntity> = listOf(),
        var listOfComponents: List<DetailDomainEntity> = listOf(),
        var listOfLastPodcast: List<DetailDomainEntity.AudioDomainEntity> = listOf(),
        val listOfLastProgram: List<DetailDomainEntity.LastProgramDomainEntity> = listOf(),
        val listOfCompleteHours: List<DetailDomainEntity.AudioDomainEntity> = listOf(),
        val listOfSection: List<DetailDomainEntity.PodcastDomainEntity> = listOf(),
        val listOfVideos: List<DetailDomainEntity.VideoDomainEntity> = listOf(),
        val listOfTitle: List<DetailDomainEntity.TitleDomainEntity> = listOf()
    ) : MelvaTraState() {
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + productId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + description.hashCode()
            // A null image contributes 0 so hashing never dereferences it, while equals still
            // tells null apart from any string.
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            result = 31 * result + (podcastImage?.hashCode() ?: 0)
            result = 31 * result + presenter.hashCode()
            result = 31 * result + author.hashCode()
            result = 31 * result + programId.hashCode()
            result = 31 * result + programType.hashCode()
            result = 31 * result + lastAudioId.hashCode()
            // Both flags go through Boolean.hashCode, so active and primary each add 1231 or 1237
            // at their position.
            result = 31 * result + active.hashCode()
            result = 31 * result + primary.hashCode()
            result = 31 * result + pbskey.hashCode()
            result = 31 * result + normalizedName.hashCode()
            result = 31 * result + listAdvert.hashCode()
            result = 31 * result + interests.hashCode()
            result = 31 * result + listOfComponents.hashCode()
            result = 31 * result + listOfLastPodcast.hashCode()
            result = 31 * result + listOfLastProgram.hashCode()
            result = 31 * result + listOfCompleteHours.hashCode()
            result = 31 * result + listOfSection.hashCode()
            result = 31 * result + listOfVideos.hashCode()
            result = 31 * result + listOfTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "MelvaTra(id=${id}, productId=${productId}, name=${name}, description=${description}, imageUrl=${imageUrl}, podcastImage=${podcastImage}, presenter=${presenter}, author=${author}, programId=${programId}, programType=${programType}, lastAudioId=${lastAudioId}, active=${active}, primary=${primary}, pbskey=${pbskey}, normalizedName=${normalizedName}, listAdvert=${listAdvert}, interests=${interests}, listOfComponents=${listOfComponents}, listOfLastPodcast=${listOfLastPodcast}, listOfLastProgram=${listOfLastProgram}, listOfCompleteHours=${listOfCompleteHours}, listOfSection=${listOfSection}, listOfVideos=${listOfVideos}, listOfTitle=${listOfTitle})"
        }

    }

    @Parcelize
    data class Sticky(val ad : AdvertismentEntity
    ) : MelvaTraState() {
        override fun toString(): String {
            return "Sticky(ad=${ad})"
        }

    }

    /**
     * Carries the same three values as PauseState under a separate type, so a when can route it to
     * its own branch.
     */
    @Parcelize
    data class PauseStopping(val program: String, val isPlaying: Boolean, val isPause : Boolean) : MelvaTraState() {

        override fun hashCode(): Int {
            var result = program.hashCode()
            result = 31 * result + isPlaying.hashCode()
            result = 31 * result + isPause.hashCode()
            return result
        }

        override fun toString(): String {
            return "PauseStopping(program=${program}, isPlaying=${isPlaying}, isPause=${isPause})"
        }

    }

    /**
     * Single-flag state using the generated equals and hashCode; only toString is replaced.
     */
    @Parcelize
    data class IsGeobloqued(val value: Boolean) : MelvaTraState() {
        override fun toString(): String {
            return "IsGeobloqued(value=${value})"
        }

    }
}
