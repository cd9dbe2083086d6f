package cards

import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity

/**
 * The featured podcasts of a cover section as section cards, filled the way the home screen fills
 * them: the program id as card id, the program type as view type, and empty strings and 0 for the
 * fields a featured podcast lacks. A null list gives no cards.
 */
fun transformToCard(podcasts: List<FeaturedPodcastsEntity>?): List<Card> =
    podcasts.orEmpty().map {
        Card(
            it.programId.toString(),
            "",
            it.name,
            it.description,
            it.presenter,
            it.image,
            it.podcastImage,
            it.programType,
            0,
            "",
            ""
        )
    }
