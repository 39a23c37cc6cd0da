/*
 * Robolectric tests that drive the home screen through the real activity: the over-18 notice and
 * how it persists across recreation, the error dialog for a denied permission or an empty issues
 * folder, and covers, opening the reader and the adapter's rows. Every issue's cover has its own
 * pixel width, so a view's drawable width shows which issue it displays.
 */
package com.dorvavo.mcdonalds.ui.homepage

import android.content.pm.PackageManager.*
import android.graphics.Bitmap.*
import android.os.*
import android.view.*
import android.widget.*

import androidx.recyclerview.widget.*

import com.dorvavo.mcdonalds.ui.homepage.adpater.HomepageAdapter
import com.dorvavo.mcdonalds.ui.reader.McDReaderActivity
import com.dorvavo.models.Issue
import com.mytimemedia.stamp.R

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomepageTest {

    // issueN's cover: a real PNG N pixels wide.
    private fun writeIssues(count: Int) = (1..count).mapTo(ArrayList()) { i ->
        val low = File(Environment.getExternalStorageDirectory(), "issues/issue$i/low").apply { mkdirs() }
        // Only page 0 is written; it feeds the covers and is the page a cover tap opens.
        File(low, "0.bin").outputStream().use { createBitmap(i, 3, Config.ARGB_8888).compress(CompressFormat.PNG, 100, it) }
        Issue("issue$i")
    }

    /**
     * The permission is granted before setup, so the activity already has it during onCreate.
     */
    private fun start(granted: Boolean) = Robolectric.buildActivity(HomepageActivity::class.java).also {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
    }.setup()

    private fun View.coverWidth() = (this as ImageView).drawable.intrinsicWidth

    private fun HomepageActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun startShowsNoticeThatConfirmHidesForGoodAndCloseFinishes() {
        writeIssues(1)
        val controller = start(true)
        assertTrue(controller.get().shown(R.id.mcd_over_18))
        controller.get().findViewById<View>(R.id.mcd_button_confirm).performClick()
        // Recreating shows that the confirmation outlives the activity instance rather than only
        // hiding the view.
        val activity = controller.recreate().get()
        assertFalse(activity.shown(R.id.mcd_over_18))
        activity.findViewById<View>(R.id.mcd_button_close_app).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deniedPermissionOrNoIssuesShowsErrorThatExits() {
        // Covers both error paths: without the grant any permission request is answered as denied;
        // with the grant no issues exist, so loading fails.
        for (granted in listOf(false, true)) {
            val activity = start(granted).get()
            // Skipped when no permission request was made.
            shadowOf(activity).lastRequestedPermission?.run {
                activity.onRequestPermissionsResult(requestCode, requestedPermissions, intArrayOf(PERMISSION_DENIED))
            }
            val dialog = ShadowDialog.getLatestDialog()
            assertFalse(activity.shown(R.id.mcd_over_18))
            assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.startsWith("Unable to load issues"))
            dialog.findViewById<View>(android.R.id.button1).performClick()
            // Lets the dialog's click handling run before finishing is checked.
            ShadowLooper.idleMainLooper()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun nineIssuesFillEightCoversAndTheAdapterAndATapOpensPageZero() {
        val issues = writeIssues(9)
        val controller = start(true)
        val home = controller.get()
        // cover1 to cover8 show issues 1 to 8 in name order, so issue9 gets no fixed slot.
        for (i in 1..8) assertEquals(i, home.findViewById<View>(home.resources.getIdentifier("cover$i", "id", home.packageName)).coverWidth())
        home.findViewById<View>(R.id.cover2).performClick()
        assertTrue(home.shown(R.id.loading_view))
        // Starts the reader from the intent the tap fired; a width of 2 confirms issue2's page 0
        // was decoded.
        val reader = Robolectric.buildActivity(McDReaderActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(2, reader.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).coverWidth())
        // Pausing and resuming, as when coming back from the reader, must hide the loading view
        // again.
        controller.pause().resume()
        assertFalse(home.shown(R.id.loading_view))

        val adapter = HomepageAdapter(issues, home.layoutInflater, home.filePathBuilder, home.binToBitmap)
        var tapped: Issue? = null
        adapter.issueClickListener = object : HomepageAdapter.IssueClickListener {
            override fun onIssueClick(issue: Issue) { tapped = issue }
        }
        val list = RecyclerView(home).also { it.layoutManager = LinearLayoutManager(home); it.adapter = adapter }
        // The 500 by 5000 layout leaves room for all nine rows, so child i shows issue i+1.
        list.layout(0, 0, 500, 5000)
        for (i in 0..8) assertEquals(i + 1, list.getChildAt(i).coverWidth())
        list.getChildAt(1).performClick()
        // assertSame requires the listener to get the very list element, not an equal copy.
        assertSame(issues[1], tapped)
    }
}
