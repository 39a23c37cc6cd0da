/*
 * Shows up to eight issue covers in fixed layout slots, behind an age notice and a storage read
 * permission. onCreate injects dependencies, registers this activity as the presenter's view,
 * binds the views and restores whether the notice was confirmed. Each onResume either asks the
 * presenter for issues or requests the permission, whose result loads issues or shows the error
 * dialog. The presenter answers through onIssuesLoaded or onIssueLoadError. Tapping a cover shows
 * the loading overlay and opens the reader, and the next onResume hides that overlay.
 */
package com.dorvavo.mcdonalds.ui.homepage

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.dorvavo.base.application.BaseApplication
import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.magclonerreader.downloaders.image.BinToBitmap
import com.dorvavo.mcdonalds.ui.reader.McDReaderActivity
import com.dorvavo.models.Issue
import com.dorvavo.models.utils.PathBuilderBase
import com.mytimemedia.stamp.R
import com.pocketmags.mcdonalds.views.CoverView

import java.io.File

import javax.inject.Inject

class HomepageActivity : AppCompatActivity(), HomepagePresenter.View {

    @Inject
    lateinit var presenter: HomepagePresenter

    @Inject
    lateinit var binToBitmap: BinToBitmap

    @Inject
    lateinit var filePathBuilder: FilePathBuilder

    private val KEY_NOTICE_SEEN = "noticeseen"

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires; a refusal goes to the same error dialog as a failed load.
     */
    private val requestLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            presenter.loadIssues()
        } else {
            onIssueLoadError()
        }
    }

    lateinit var noticeView: View
    lateinit var loadingView: FrameLayout

    /**
     * Set only by the confirm button and carried across recreation through the saved state;
     * onResume uses it to keep the notice hidden.
     */
    var hasSeenNotice = false

    private fun initUi() {
        noticeView = findViewById(R.id.mcd_over_18)
        findViewById<Button>(R.id.mcd_button_confirm).setOnClickListener {
            noticeView.visibility = View.GONE
            hasSeenNotice = true
        }
        findViewById<Button>(R.id.mcd_button_close_app).setOnClickListener {
            finish()
        }

        loadingView = findViewById(R.id.loading_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mcd_homepage)

        // Initialse injection

        val appComp = (application as BaseApplication).appComponent

        appComp.inject(this)
        // Must follow inject, since presenter is lateinit and only set by injection.
        presenter.setView(this)

        initUi()

        // A first launch has no bundle, so the flag starts false and the notice stays visible.
        hasSeenNotice = savedInstanceState?.getBoolean(KEY_NOTICE_SEEN) ?: false
    }

    fun onIssueClick(issue: Issue) {
        loadingView.visibility = View.VISIBLE
        // The overlay stays up until onResume runs again after returning from the reader.
        startActivity(McDReaderActivity.getActivityIntent(this, issue, 0))
    }

    /**
     * Both arguments are ignored, so the only dialog button closes the homepage.
     */
    private val errorPositiveButtonClick: (DialogInterface, Int) -> Unit = { dialog: DialogInterface, which: Int ->
        finish()
    }

    override fun onIssueLoadError() {
        // The notice is hidden so the error dialog is the only prompt left.
        noticeView.visibility = View.GONE
        AlertDialog.Builder(this).setTitle("Error").setMessage("Unable to load issues, please try again later").also {
            it.setPositiveButton("Exit", errorPositiveButtonClick)
        }.show()
    }

    override fun onIssuesLoaded(issues: ArrayList<Issue>) {
        // Capped at the eight slots; with 12 issues, issues 0 to 7 fill cover1 to cover8, and with
        // 3 issues, cover4 to cover8 are left unchanged.
        for (i in 0 until minOf(issues.size, 8)) {
            val coverHolder = findViewById<CoverView>(getCoverId(i))

            val issue = issues[i]
            setIssue(issue, coverHolder)
        }
    }

    /**
     * Maps slot index 0 to 7 onto cover1 to cover8; any other number gives 0, which onIssuesLoaded
     * never passes.
     */
    private fun getCoverId(number: Int): Int {
        return when(number){
            0 -> R.id.cover1
            1 -> R.id.cover2
            2 -> R.id.cover3
            3 -> R.id.cover4
            4 -> R.id.cover5
            5 -> R.id.cover6
            6 -> R.id.cover7
            7 -> R.id.cover8
            else -> 0
        }
    }

    /**
     * This runs on every return to the screen, so issues are reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        // ask for permission to view issues

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            presenter.loadIssues()
        }else{
            requestLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        loadingView.visibility = View.GONE
        if (hasSeenNotice) {
            noticeView.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_NOTICE_SEEN, hasSeenNotice)
    }

    /**
     * Reads the cover from the LOW folder path; setting the click listener again replaces the old
     * one, so reloads do not stack handlers.
     */
    fun setIssue(issue: Issue, coverView: CoverView) {
        val imagePath = File(filePathBuilder.getImagePath(issue, PathBuilderBase.FOLDER.LOW, 0))
        val bitmap = binToBitmap.decode(imagePath, 1)
        // If decoding fails, the cover is cleared, but it still opens the issue when tapped.
        coverView.setCoverImage(bitmap)

        coverView.setOnClickListener {
            onIssueClick(issue)
        }
    }


}
