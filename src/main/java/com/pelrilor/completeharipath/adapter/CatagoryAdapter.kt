/*
 * Shows a list of DataModel rows, each with a title chosen by the saved language and an icon
 * loaded by Glide, and reports taps through the onClickItem callback. onCreateViewHolder inflates
 * a row binding. onBindViewHolder reads the model by position, hands it to ViewHolder.bindItem for
 * the text, then sets the click listener and the image.
 */
package com.pelrilor.completeharipath.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrilor.completeharipath.data.DataModel
import com.pelrilor.completeharipath.databinding.RowCategoryBinding
import com.pelrilor.completeharipath.util.LanguageUtil

class CatagoryAdapter(
    private val listItem: ArrayList<DataModel>,
    private val onClickItem: (DataModel) -> Unit
) : RecyclerView.Adapter<CatagoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listItem[position]
        holder.bindItem(model)
        // The listener is set again on every bind, so a recycled row reports the model now bound
        // to it and not an earlier one.
        holder.itemView.setOnClickListener {
            onClickItem(model)
        }
        Glide.with(holder.itemView).load(model.icon_url).centerCrop().into(holder.binding.imageView)
    }

    class ViewHolder(val binding: RowCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(dataModel: DataModel) {
            val context = binding.root.context
            
            // Retrieve the saved language preference, defaulting to Marathi
            val savedLanguage = LanguageUtil.getSavedLanguage(context) ?: "mr"
            
            // Display the appropriate title based on saved language preference
            if (savedLanguage == "en" && 
                dataModel.title_en.isNotBlank() && 
                dataModel.title_en.isNotEmpty()) {
                // For example, a saved "en" with a non-blank title_en shows title_en. A saved null
                // becomes "mr" and shows title. A saved "en" with a blank title_en also falls back
                // to title.
                binding.txtIndexData.text = dataModel.title_en
            } else {
                // Fall back to the default title
                binding.txtIndexData.text = dataModel.title
            }
        }
    }
}
