/*
 * Robolectric tests that start MainActivity against the JSON data named by the firestore.data
 * property and drive its screens. Each launch can save a language first, then idles the main
 * looper so posted work, such as snapshot delivery, has run before any assertion. Time-based
 * behaviour such as the banner carousel is checked by advancing the looper clock with idleFor.
 * Clicks on rows, banners and icons lead to navigation, dialogs, toasts or started intents, which
 * are read back through the shadows.
 */
package com.pelrilor.completeharipath

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelrilor.completeharipath.data.DataModel
import com.pelrilor.completeharipath.ui.HomeFragment
import com.pelrilor.completeharipath.util.LanguageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Before
    fun data() {
        // The path is read each time a listener delivery runs, so a test can point it elsewhere
        // before launching, as the failed-listen test does.
        System.setProperty("firestore.data", "src/test/resources/data.json")
    }

    private fun launch(language: String?): MainActivity {
        // A null language saves nothing, so a language stored by an earlier launch in the same
        // test stays in place.
        language?.let { LanguageUtil.saveLanguage(RuntimeEnvironment.getApplication(), it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the work posted to the main looper, including the snapshot delivery, so the rows
        // are bound before the caller asserts.
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(a: MainActivity) =
        a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private fun destination(a: MainActivity) = host(a).navController.currentDestination!!.id

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun rows(a: MainActivity) = a.findViewById<RecyclerView>(R.id.rvIndex)

    @Test
    fun homeGridShowsEnglishTitlesOnlyForEnAndNonBlank() {
        // In English the second row still shows its Marathi title, so an English title is used
        // only for "en" and only when it isn't blank.
        for ((language, titles) in listOf("en" to listOf("A", "ब"), "mr" to listOf("अ", "ब"))) {
            val a = launch(language)
            assertEquals(R.id.homeFragment, destination(a))
            val rv = rows(a)
            assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)
            assertEquals(titles, (0 until rv.childCount).map { text(rv.getChildAt(it), R.id.txtIndexData) })
        }
    }

    @Test
    fun languageDialogShowsUntilChosenAndAChoiceRestarts() {
        // The dismiss matters: when no new dialog appears, getLatestDialog returns the earlier
        // one, which must not still be showing.
        for ((saved, shows) in listOf(null to true, "" to true, "en" to false)) {
            launch(saved)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(shows, dialog?.isShowing == true)
            dialog?.dismiss()
        }
        // Item 0 saves "en" and item 1 saves "mr"; either choice restarts MainActivity in a fresh
        // task that clears the old one.
        for ((item, code) in listOf(0 to "en", 1 to "mr")) {
            val a = launch(null)
            LanguageUtil.showLanguageSelectionDialog(a)
            shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(item)
            assertEquals(code, LanguageUtil.getSavedLanguage(a))
            val restart = shadowOf(a).nextStartedActivity
            assertEquals(MainActivity::class.java.name, restart.component!!.className)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        }
    }

    @Test
    fun carouselHoldsHaripathBannersAndTurnsEveryFourSecondsThenWraps() {
        val a = launch("en")
        val pager = a.findViewById<ViewPager2>(R.id.viewPagerAppAdd)
        assertEquals(2, pager.adapter!!.itemCount)
        for (page in listOf(1, 0)) {
            // Each 4 s tick turns one page: from 0 the first tick gives 1, and with only two
            // banners the next wraps back to 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            assertEquals(page, pager.currentItem)
        }
        rows(a).getChildAt(0).performClick()
        idle()
        a.findViewById<View>(R.id.ivBack).performClick()
        idle()
        // A new view on return: one loop still turns one page per 4 s.
        for (page in listOf(1, 0)) {
            // Each check comes before its tick; if two loops were running, each tick would turn
            // two pages and leave a two-page pager unchanged, failing the second check.
            assertEquals(page, a.findViewById<ViewPager2>(R.id.viewPagerAppAdd).currentItem)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        }
    }

    @Test
    fun bannerTapStartsItsAppElseItsStorePage() {
        val a = launch("en")
        // The pager's first child is its inner RecyclerView, whose first child is the first
        // banner.
        val banner = (a.findViewById<ViewPager2>(R.id.viewPagerAppAdd).getChildAt(0) as RecyclerView).getChildAt(0)
        banner.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN to "p.one", started.action to started.`package`)
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=p.one"))
        // From here, starting an activity that nothing resolves throws, so the app launch for
        // p.one fails and the tap must fall back to the store page, which is made resolvable.
        shadowOf(a.application).checkActivities(true)
        shadowOf(a.packageManager).addResolveInfoForIntent(store, ResolveInfo())
        banner.performClick()
        assertEquals(store.data, shadowOf(a).nextStartedActivity.data)
    }

    @Test
    fun rowOpensDetailAndBackReturnsHome() {
        val a = launch("en")
        // The nav host's primary fragment is the screen shown, here the home list.
        val home = host(a).childFragmentManager.primaryNavigationFragment as HomeFragment
        rows(a).getChildAt(0).performClick()
        idle()
        assertEquals(R.id.dataFragment, destination(a))
        assertEquals("A" to "1\n2", text(a.window.decorView, R.id.txtTitle) to text(a.window.decorView, R.id.tvData))
        assertTrue(a.findViewById<View>(R.id.txtTitle).isSelected)
        // An empty DataModel makes the click show the toast below.
        home.onItemClick(DataModel())
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.icLanguage).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        a.findViewById<View>(R.id.ivBack).performClick()
        idle()
        assertEquals(R.id.homeFragment, destination(a))
    }

    @Test
    fun detailFallsBackToMarathiText() {
        // In English row 1 falls back to its Marathi title and text; in Marathi row 0 shows its
        // own.
        for ((language, row, texts) in listOf(Triple("en", 1, "ब" to "y"), Triple("mr", 0, "अ" to "x"))) {
            val a = launch(language)
            rows(a).getChildAt(row).performClick()
            idle()
            assertEquals(texts, text(a.window.decorView, R.id.txtTitle) to text(a.window.decorView, R.id.tvData))
        }
    }

    @Test
    fun failedListenLeavesHomeOpenAndEmpty() {
        // An unreadable path makes the delivery report an error, yet home stays shown with no
        // rows.
        System.setProperty("firestore.data", "missing.json")
        val a = launch("en")
        assertEquals(R.id.homeFragment, destination(a))
        assertEquals(0, rows(a).adapter!!.itemCount)
    }
}
