package com.pelrilor.completeharipath

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelrilor.completeharipath.databinding.ActivityMainBinding
import com.pelrilor.completeharipath.util.LanguageUtil

/**
 * The binding exists only between onCreate and onDestroy, and reading `binding` outside that
 * window throws.
 */
class MainActivity : AppCompatActivity() {
    private var _binding : ActivityMainBinding? = null
    private val binding: ActivityMainBinding
    get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Check if a language has already been selected, if not show dialog
        val savedLanguage = LanguageUtil.getSavedLanguage(this)
        // An empty saved value counts as unset, so the dialog also shows when only "" was stored.
        if (savedLanguage.isNullOrEmpty()) {
            // No language has been set, show the dialog
            LanguageUtil.showLanguageSelectionDialog(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
