/*
 * Locates the issues folder under external storage, recomputed on every access.
 */
package com.dorvavo.models.utils

import android.os.Environment

import java.io.File

open class PathBuilderBase {

    enum class FOLDER { LOW }

    val issuesFolder
        get() = File(Environment.getExternalStorageDirectory(), "issues")
}
