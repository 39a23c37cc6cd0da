/*
 * Holds one Dagger component created with the application; activities cast their application to
 * this class and call inject to fill their @Inject fields.
 */
package com.dorvavo.base.application

import android.app.Application

import com.dorvavo.mcdonalds.ui.homepage.HomepageActivity
import com.dorvavo.mcdonalds.ui.reader.McDReaderActivity

import dagger.Component

class BaseApplication : Application() {

    val appComponent: AppComponent = DaggerAppComponent.create()
}

@Component
interface AppComponent {

    fun inject(activity: HomepageActivity)

    fun inject(activity: McDReaderActivity)
}
