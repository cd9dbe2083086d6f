package elleno

import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.CardPaged

/**
 * Most fields go through toString(), so a null source value becomes the text "null"; order,
 * adUnit, size and title_carrusel pass through unchanged.
 */
fun CardPaged.toCard(): Card =
    Card(
        cardProgramId = this.cardProgramId.toString(),
        liveId = this.normalizedId.toString(),
        title = this.programTitle.toString(),
        subtitle = this.description.toString(),
        author = this.programPresenter.toString(),
        image = this.image.toString(),
        podcastImage = this.podcastImage.toString(),
        playerUrl = this.viewType.toString(),
        order = this.order,
        secondaryImage = this.secondaryImage.toString(),
        tipo = this.type.toString(),
        adType = this.adType.toString(),
        adUnit = this.adUnit,
        size = this.size,
        pbsKey = this.pbskey.toString(),
        title_carrusel = this.titleCarrusel
    )
