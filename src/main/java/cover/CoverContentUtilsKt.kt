/*
 * Reads cover data. One function picks featured podcast ids from key/value content entries, and
 * the other flattens a cover's areas and groups into a numbered list of displayable contents.
 */
package cover

import com.nordetor.serdata.entities.CoverContent
import com.nordetor.serdata.entities.CoverContentElement
import com.nordetor.serdata.entities.SerCoverEntity

fun getFeaturedPodcastsId(content: List<CoverContentElement>?): Pair<List<String>,List<String>>{
    var podcasts: List<String> = emptyList()
    if(!content.isNullOrEmpty()) {
        // Only the first entry with key "podcasts" is used, and its value is split on commas
        // without trimming, so "a, b" yields "a" and " b".
        podcasts = content.filter { it.clave == "podcasts" }.map{ it.valor }.firstOrNull()?.split(",") ?: listOf()

        val primary = content.filter { it.clave == "primary" }.map{ it.valor }.firstOrNull()?.split(",") ?: listOf()

        // intersect keeps the order of podcasts and drops duplicates. For example, podcasts
        // "a,b,c" with primary "b,d" returns (b, d) and (b).
        val intersect = podcasts.intersect(primary).toList()

        return Pair(primary,intersect)
    }
    // Null or empty content gives two empty lists.
    return Pair(podcasts, podcasts)
}

fun SerCoverEntity.transformCoverContent():ArrayList<CoverContent>{
    val contents = ArrayList<CoverContent>()
    this.areas?.forEach {
        // Items without a subType are kept only when their type is alertBar; null areas, groups or
        // contents add nothing.
        it.groups?.forEach { groups ->
            contents.addAll(
                groups.contents?.filter { content ->
                    content.subType != null || content.type == "alertBar"
                } ?: listOf()
            )
        }
    }

    // Ids are reassigned by position, from 0 to size minus 1, overwriting any earlier id.
    contents.forEachIndexed{ index, coverContent -> coverContent.id = index }
    return contents
}
