/*
 * Adapter that binds each Issue in the list to a row inflated from the issue item layout. Binding
 * decodes the issue's cover from its LOW folder path and forwards row taps to issueClickListener.
 */
package com.dorvavo.mcdonalds.ui.homepage.adpater

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.magclonerreader.downloaders.image.BinToBitmap
import com.dorvavo.models.Issue
import com.dorvavo.models.utils.PathBuilderBase
import com.mytimemedia.stamp.R

import java.io.File

class HomepageAdapter(
    private val issues: ArrayList<Issue>,
    private val layoutInflater: LayoutInflater,
    private val filePathBuilder: FilePathBuilder,
    private val binToBitmap: BinToBitmap
) : RecyclerView.Adapter<IssueViewHolder>() {

    /**
     * Must be assigned before any row is tapped, or the lateinit access throws.
     */
    lateinit var issueClickListener: IssueClickListener

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        val issue = issues[position]
        val imagePath = File(filePathBuilder.getImagePath(issue, PathBuilderBase.FOLDER.LOW, 0))
        val bitmap = binToBitmap.decode(imagePath, 1)

        // A null bitmap clears the holder's image.
        holder.loadIssue(bitmap)

        // Rebound on each bind so a recycled holder always opens the issue it now shows.
        holder.itemView.setOnClickListener {
            issueClickListener.onIssueClick(issue)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        val itemView = layoutInflater.inflate(R.layout.mcd_item_issue, parent, false)
        return IssueViewHolder(itemView)
    }

    /**
     * Follows the held list directly, so later changes show only after the matching notify call.
     */
    override fun getItemCount(): Int {
        return issues.size
    }

    interface IssueClickListener{
        fun onIssueClick(issue: Issue)
    }

}
