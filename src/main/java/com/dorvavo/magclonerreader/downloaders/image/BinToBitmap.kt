/*
 * Decodes a stored page file into a bitmap, passing sampleSize as inSampleSize so 1 keeps full
 * size and 2 halves each side; returns null when decoding fails.
 */
package com.dorvavo.magclonerreader.downloaders.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File

import javax.inject.Inject

class BinToBitmap @Inject constructor() {

    fun decode(file: File, sampleSize: Int): Bitmap? {
        return BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }
}
