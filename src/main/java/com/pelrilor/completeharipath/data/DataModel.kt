package com.pelrilor.completeharipath.data

import java.io.Serializable

/**
 * Holds one category's titles, document id, icon URL and descriptions in two languages, and each
 * of them defaults to an empty string.
 */
data class DataModel(
    var title : String = "",
    var title_en : String = "",
    var doc_id : String = "",
    var icon_url : String = "",
    var desc : String = "",
    var desc_en : String = "",
) : Serializable
