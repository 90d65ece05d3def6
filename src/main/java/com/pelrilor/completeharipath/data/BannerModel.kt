package com.pelrilor.completeharipath.data

import java.io.Serializable

/**
 * Holds one banner's titles, image URL, link and target package id, and each of them defaults to
 * an empty string.
 */
data class BannerModel(
    var title: String = "",
    var title_en: String = "",
    var banner_url: String = "",
    var redirect_url: String = "",
    var package_id: String = ""
) : Serializable
