/*
 * Binds one adapter row whose root view must be a CoverView; loadIssue passes the bitmap, even
 * null, straight to it.
 */
package com.dorvavo.mcdonalds.ui.homepage.adpater

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pocketmags.mcdonalds.views.CoverView

class IssueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun loadIssue(bitmap: Bitmap?) {
        (itemView as CoverView).setCoverImage(bitmap)
    }
}
