/*
 * Shows one item's text screen. The item arrives as a navigation argument, and its doc_id is
 * logged as an analytics event. Its title and description are shown in English only when English
 * is the saved language and the English field has text; otherwise the default fields are shown.
 * The saved language falls back to "mr" when none is stored, a banner ad loads, and icons go back
 * or open the language dialog.
 */
package com.pelrilor.completeharipath.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.ads.AdRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrilor.completeharipath.databinding.FragmentDataBinding
import com.pelrilor.completeharipath.util.LanguageUtil

class DataFragment : Fragment() {
    private var _binding: FragmentDataBinding? = null
    /**
     * Non-null view of the binding; it throws if read before onCreateView or after onDestroy
     * clears it.
     */
    private val binding: FragmentDataBinding get() = _binding!!

    private val args: DataFragmentArgs by navArgs()
    lateinit var currentLanguage: String
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDataBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        val param = Bundle()
        // The event name is the item's doc_id, which HomeFragment fills from the Firestore
        // document id; the parameter bundle is empty.
        firebaseAnalytics.logEvent(args.data.doc_id, param)
        // Get saved language or fall back to Marathi
        currentLanguage =
            LanguageUtil.getSavedLanguage(binding.root.context) ?: "mr"

        // Display description in selected language
        if (currentLanguage == "en" && args.data.desc_en.isNotBlank() && args.data.desc_en.isNotEmpty()) {
            // Stored text holds a literal backslash followed by n, and each one becomes a real
            // line break, so "a\\nb" shows as two lines.
            binding.tvData.text = args.data.desc_en.replace("\\n", "\n")
        } else {
            binding.tvData.text = args.data.desc.replace("\\n", "\n")
        }
        Log.d("TAG", "onViewCreated: ${args.data}")

        // Back button listener
        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.txtTitle.isSelected = true

        // Set title based on language
        if (currentLanguage == "en" && args.data.title_en.isNotBlank() && args.data.title_en.isNotEmpty()) {
            binding.txtTitle.text = args.data.title_en
        } else {
            binding.txtTitle.text = args.data.title
        }

        // Ad Banner Loading
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        // Open language selection dialog
        binding.icLanguage.setOnClickListener {
            LanguageUtil.showLanguageSelectionDialog(requireActivity())
        }
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
