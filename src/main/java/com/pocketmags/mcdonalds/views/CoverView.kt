/*
 * Image view that shows a cover bitmap; the two-argument constructor lets layouts inflate it from
 * XML.
 */
package com.pocketmags.mcdonalds.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CoverView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun setCoverImage(bitmap: Bitmap?) {
        setImageBitmap(bitmap)
    }
}
