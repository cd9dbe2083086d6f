package elleno

import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.CardPaged

/**
 * Most fields go through toString(), so a null source value becomes the text "null"; order,
 * adUnit, size and titleCarrusel pass through unchanged.
 */
fun CardPaged.toCard(): Card =
    Card(
        cardId = this.cardProgramId.toString(),
        normalizedId = this.normalizedId.toString(),
        programTitle = this.programTitle.toString(),
        description = this.description.toString(),
        programPresenter = this.programPresenter.toString(),
        image = this.image.toString(),
        podcastImage = this.podcastImage.toString(),
        viewType = this.viewType.toString(),
        order = this.order,
        secondaryImage = this.secondaryImage.toString(),
        type = this.type.toString(),
        adType = this.adType.toString(),
        adUnit = this.adUnit,
        size = this.size,
        pbskey = this.pbskey.toString(),
        titleCarrusel = this.titleCarrusel
    )
