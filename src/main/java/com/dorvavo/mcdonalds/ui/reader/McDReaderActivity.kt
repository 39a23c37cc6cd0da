/*
 * Shows one page of an issue full screen. Callers build the intent with getActivityIntent, which
 * stores the issue and page extras that onCreate reads back. onCreate injects its dependencies,
 * resolves the page file in the LOW folder and decodes it at full size into an ImageView that
 * becomes the whole content view.
 */
package com.dorvavo.mcdonalds.ui.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.dorvavo.base.application.BaseApplication
import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.magclonerreader.downloaders.image.BinToBitmap
import com.dorvavo.models.Issue
import com.dorvavo.models.utils.PathBuilderBase

import java.io.File

import javax.inject.Inject

class McDReaderActivity : AppCompatActivity() {

    @Inject
    lateinit var binToBitmap: BinToBitmap

    @Inject
    lateinit var filePathBuilder: FilePathBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BaseApplication).appComponent.inject(this)

        val issue = intent.getSerializableExtra("issue") as Issue
        // The page falls back to 0 when the extra is absent.
        val imagePath = File(filePathBuilder.getImagePath(issue, PathBuilderBase.FOLDER.LOW, intent.getIntExtra("page", 0)))
        setContentView(ImageView(this).apply { setImageBitmap(binToBitmap.decode(imagePath, 1)) })
    }

    companion object {
        fun getActivityIntent(context: Context, issue: Issue, page: Int): Intent {
            return Intent(context, McDReaderActivity::class.java).putExtra("issue", issue).putExtra("page", page)
        }
    }
}
