/*
 * Wraps each inflated layout root in a class whose fields find their views by id as soon as it is
 * built, while the companion inflate picks the layout and the parent. Callers inflate through
 * these and then read the fields. Nothing is looked up again, so views swapped in later are not
 * seen. A layout missing one of these ids fails while the binding is built, because a null from
 * findViewById can't go into the non-null fields.
 */
package com.pelrilor.completeharipath.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdView
import com.pelrilor.completeharipath.R

/**
 * View bindings of the layouts, as Android's build would generate them: each holds the root and
 * the views with an id that the code reads.
 */
class ActivityMainBinding(val root: View) {
    companion object {
        /**
         * No parent is given, so the root's own layout_ attributes from the XML are not applied
         * when it is inflated.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}

class FragmentHomeBinding(val root: View) {
    val rvIndex: RecyclerView = root.findViewById(R.id.rvIndex)
    val viewPagerAppAdd: ViewPager2 = root.findViewById(R.id.viewPagerAppAdd)

    companion object {
        // With attach true the inflater returns parent itself, so root would be the parent and the
        // lookups would search all of it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, attach))
    }
}

class FragmentDataBinding(val root: View) {
    val tvData: TextView = root.findViewById(R.id.tvData)
    val txtTitle: TextView = root.findViewById(R.id.txtTitle)
    val ivBack: View = root.findViewById(R.id.ivBack)
    val icLanguage: View = root.findViewById(R.id.icLanguage)
    val adView: AdView = root.findViewById(R.id.adView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentDataBinding(inflater.inflate(R.layout.fragment_data, parent, attach))
    }
}

class RowCategoryBinding(val root: View) {
    val txtIndexData: TextView = root.findViewById(R.id.txtIndexData)
    val imageView: ImageView = root.findViewById(R.id.imageView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            RowCategoryBinding(inflater.inflate(R.layout.row_category, parent, attach))
    }
}

class RowBannerBinding(val root: View) {
    val imageView: ImageView = root.findViewById(R.id.imageView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            RowBannerBinding(inflater.inflate(R.layout.row_banner, parent, attach))
    }
}
