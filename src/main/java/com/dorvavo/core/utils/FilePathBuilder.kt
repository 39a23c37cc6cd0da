/*
 * Builds page image paths: for example Issue("issue2"), LOW and page 0 give
 * issues/issue2/low/0.bin under external storage.
 */
package com.dorvavo.core.utils

import com.dorvavo.models.Issue
import com.dorvavo.models.utils.PathBuilderBase

import javax.inject.Inject

class FilePathBuilder @Inject constructor() : PathBuilderBase() {

    fun getImagePath(issue: Issue, folder: FOLDER, page: Int): String {
        return "$issuesFolder/${issue.id}/${folder.name.lowercase()}/$page.bin"
    }
}
