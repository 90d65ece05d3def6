/*
 * Stores a language code in private shared preferences and reads it back. The selection dialog
 * saves the chosen code, then relaunches MainActivity in a fresh task.
 */
package com.pelrilor.completeharipath.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelrilor.completeharipath.MainActivity

object LanguageUtil {

    private const val PREF_NAME = "HARIPATH_PREF"
    private const val LANGUAGE_KEY = "language"

    // Save selected language
    fun saveLanguage(context: Context, languageCode: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        Log.d("SAVE_LANGUAGE", "saveLanguage: $languageCode")
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so an immediate getSavedLanguage call returns the new code.
        prefs.edit().putString(LANGUAGE_KEY, languageCode).apply()
    }

    // Get saved language, or null if none has been saved
    fun getSavedLanguage(context: Context): String? {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        val savedLang = prefs.getString(LANGUAGE_KEY, null)
        Log.d("SAVE_LANGUAGE", "getLanguage: $savedLang")
        return savedLang
    }

    // Show alert dialog for manual language change
    fun showLanguageSelectionDialog(context: Context) {
        val languages = arrayOf("English", "मराठी")

        AlertDialog.Builder(context)
            .setTitle("Select Language | भाषा निवडा")
            .setItems(languages) { _, which ->
                val selectedLang = if (which == 0) "en" else "mr"
                // The selected row index picks the code: 0 gives "en", and any other index gives
                // "mr".
                saveLanguage(context, selectedLang)
                restartApp(context) // Restart the app from MainActivity
            }
            .setCancelable(true)
            .show()
    }

    private fun restartApp(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK only takes effect with NEW_TASK; together they drop the task's existing
        // activities, so Back cannot return to screens shown before the change.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
}
