/*
 * Builds the home screen: a three-column grid of categories and a banner pager, each backed by a
 * list that a Firestore snapshot listener clears and refills before notifying its adapter. A
 * main-thread Runnable advances the banner pager every 4000 ms and re-posts itself. Tapping a
 * category navigates to DataFragment with that model under the "data" key. onViewCreated starts
 * the loop and the listeners, and onDestroyView removes them.
 */
package com.pelrilor.completeharipath.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.pelrilor.completeharipath.R
import com.pelrilor.completeharipath.adapter.CatagoryAdapter
import com.pelrilor.completeharipath.adapter.ViewPagerAdapter
import com.pelrilor.completeharipath.data.BannerModel
import com.pelrilor.completeharipath.data.DataModel
import com.pelrilor.completeharipath.databinding.FragmentHomeBinding

class HomeFragment : Fragment() {
    private var _binding: FragmentHomeBinding? = null
    private val binding: FragmentHomeBinding get() = _binding!!
    lateinit var adapter: CatagoryAdapter
    lateinit var bannerViewPagerAdapter: ViewPagerAdapter
    /**
     * The adapters hold these same list objects, so the listeners change them in place and then
     * notify instead of replacing them.
     */
    val dataList = ArrayList<DataModel>()
    val bannerList = ArrayList<BannerModel>()
    val db = Firebase.firestore
    private var categoryListener: ListenerRegistration? = null
    private var bannerListener: ListenerRegistration? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Index of the next banner page to show; the Runnable wraps it to 0 once it reaches the list
     * size.
     */
    private var currentPage = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val param = Bundle()
        firebaseAnalytics.logEvent("home_screen_view", param)

        adapter = CatagoryAdapter(dataList, ::onItemClick)

        binding.rvIndex.adapter = adapter

        binding.rvIndex.layoutManager = GridLayoutManager(context, 3)

        bannerViewPagerAdapter = ViewPagerAdapter(bannerList)

        binding.viewPagerAppAdd.adapter = bannerViewPagerAdapter

        // Starts the banner auto-scroll, which re-posts itself every 4000 ms until removed in
        // onDestroyView.
        handler.post(scrollRunnable)

        getData()

    }

    /**
     * The "data" key matches the argument DataFragment reads through navArgs; any exception from
     * navigate is caught and shown as a short toast instead of ending the app.
     */
    internal fun onItemClick(data: DataModel) {
        try {
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            findNavController().navigate(
                R.id.action_homeFragment_to_dataFragment,
                bundle
            )
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                "Please try again",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun getData() {
        // The listener runs once with the current documents and again on each change; when value
        // is null the old list stays, but the adapter is still notified.
        categoryListener = db.collection("haripath_categories")
            .addSnapshotListener { value, error ->
                if (value != null) {
                    dataList.clear()
                    for (docData in value) {
                        var model = docData.toObject(DataModel::class.java)
                        // doc_id comes from the document id rather than its fields, and
                        // DataFragment later uses it as an analytics event name.
                        model.doc_id = docData.id
                        dataList.add(model)
                    }
                }
                adapter.notifyDataSetChanged()
            }
        // Only banner documents whose app field equals "haripath" are loaded.
        bannerListener = db.collection("banner")
            .whereEqualTo("app", "haripath")
            .addSnapshotListener { value, error ->
                if (value != null) {
                    bannerList.clear()
                    for (docData in value) {
                        var model = docData.toObject(BannerModel::class.java)
                        bannerList.add(model)
                    }
                }

                bannerViewPagerAdapter.notifyDataSetChanged()
            }
    }

    private val scrollRunnable = object : Runnable {
        override fun run() {
            // With three banners the pager shows pages 0, 1 and 2, then currentPage reaches 3 and
            // resets to 0; with no banners it is reset to 0 on every tick.
            if (currentPage >= bannerList.size) {
                currentPage = 0
            }
            // Post-increment shows the current page, then points at the next one for the following
            // run.
            binding.viewPagerAppAdd.setCurrentItem(currentPage++, true)
            handler.postDelayed(this, 4000) // आपात बदलू शकता
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated starts the loop and the listeners again for the next view.
        handler.removeCallbacks(scrollRunnable)
        // Removing the registrations stops updates to the lists and adapters once this view is
        // gone.
        categoryListener?.remove()
        bannerListener?.remove()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(scrollRunnable)
        _binding = null
    }

}
