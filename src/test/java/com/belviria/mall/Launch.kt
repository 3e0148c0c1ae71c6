/*
 * Runs the app under Robolectric with native graphics, from StartActivity to HomeActivity, against
 * Host's MallServer. It prints each screen's visible texts and saves a PNG of the home screen.
 * server() points the app at the server before the Application exists. start() then accepts the
 * dialog if one shows, advances the main looper's clock, follows the started intent and renders
 * the decor view.
 */
package com.belviria.mall

import android.graphics.Bitmap
import android.graphics.Canvas
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.start.StartActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start (mvn test-compile exec:exec@launch): the app under Robolectric against the stand-in server,
 * from the launcher screen to the home screen; prints what each screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    companion object {
        @BeforeClass @JvmStatic fun server() {
            Host.useServer()
            println("stand-in server: ${Host.server.baseUrl()}")
        }
    }

    @Test fun start() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        Host.idleUntil(1)
        Host.dialog()?.let {
            println("StartActivity shows a dialog: ${Host.texts(it.window!!.decorView)}")
            println("tapping 同意")
            Host.clickText(it.window!!.decorView, "同意")
        }
        // Moves the looper clock past the 3-second delay before HomeActivity is started; Host.next
        // fails if another screen was started.
        Host.later(3000)
        val home = Host.next(start, HomeActivity::class.java).get()
        Host.idleUntil(5)
        val screen = home.window.decorView
        println("HomeActivity shows: ${Host.texts(screen)}")
        // coerceAtLeast(1) keeps createBitmap from receiving a zero size when the window has not
        // been laid out.
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screen.png")
        Host.server.stop()
    }
}
