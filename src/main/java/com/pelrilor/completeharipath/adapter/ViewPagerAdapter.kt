/*
 * Feeds banner images into a RecyclerView adapter, loading each banner_url with Glide using a
 * center crop. A tap first tries to open the app named by the banner's package_id. If that launch
 * throws, the tap opens the store page for that package instead.
 */
package com.pelrilor.completeharipath.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrilor.completeharipath.data.BannerModel
import com.pelrilor.completeharipath.databinding.RowBannerBinding

class ViewPagerAdapter(
    private val bannerItems: List<BannerModel>
) : RecyclerView.Adapter<ViewPagerAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = RowBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val model = bannerItems[position]
        Glide.with(holder.itemView).load(model.banner_url).centerCrop().into(holder.binding.imageView)

        holder.itemView.setOnClickListener {
            // setPackage limits the ACTION_MAIN intent to package_id. When no activity matches,
            // startActivity throws, and the broad catch below handles that.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.setPackage(model.package_id)
            try {
                holder.itemView.context.startActivity(intent)
            } catch (e: Exception) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + model.package_id)
                )
                try {
                    holder.itemView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app opens the market link either, so the tap does nothing.
                }
            }
        }
    }

    override fun getItemCount(): Int = bannerItems.size

    /**
     * The holder keeps the binding so onBindViewHolder can reach imageView directly.
     */
    class BannerViewHolder(val binding: RowBannerBinding) : RecyclerView.ViewHolder(binding.root)
}
