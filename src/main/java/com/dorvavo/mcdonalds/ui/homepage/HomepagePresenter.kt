/*
 * Lists the issue folders on storage and reports them to a view; setView must be called before
 * loadIssues, because view is lateinit and reading it unset throws.
 */
package com.dorvavo.mcdonalds.ui.homepage

import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.models.Issue

import javax.inject.Inject

class HomepagePresenter @Inject constructor(private val filePathBuilder: FilePathBuilder) {

    interface View {
        fun onIssuesLoaded(issues: ArrayList<Issue>)
        fun onIssueLoadError()
    }

    private lateinit var view: View

    fun setView(view: View) {
        this.view = view
    }

    fun loadIssues() {
        val folders = filePathBuilder.issuesFolder.listFiles { file -> file.isDirectory }
        // listFiles gives null when the issues folder is missing or unreadable, which is reported
        // the same way as an empty folder.
        if (folders.isNullOrEmpty()) {
            view.onIssueLoadError()
        } else {
            // Sorts by name as text, so issue10 would come before issue2.
            view.onIssuesLoaded(folders.sortedBy { it.name }.mapTo(ArrayList()) { Issue(it.name) })
        }
    }
}
