/*
 * Carries the one DataModel handed to DataFragment under the bundle key "data"; fromBundle casts,
 * so a missing or mistyped value throws.
 */
package com.pelrilor.completeharipath.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pelrilor.completeharipath.data.DataModel

/**
 * DataFragment's arguments, as Safe Args would generate them from the nav graph.
 */
data class DataFragmentArgs(val data: DataModel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DataFragmentArgs(bundle.getSerializable("data") as DataModel)
    }
}
