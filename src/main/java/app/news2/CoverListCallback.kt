package app.news2

import com.nordetor.ser.common.entities.NewsCoverEntity

/** What GetCoverNewsInvoke hands a loaded cover list to. */
typealias CoverListCallback = (List<NewsCoverEntity>) -> Unit
