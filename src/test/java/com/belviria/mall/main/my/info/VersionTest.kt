package com.belviria.mall.main.my.info

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.my.update.VersionInfoActivity
import com.belviria.mall.main.webview.WebViewActivity
import com.welvetra.base.Constant
import com.welvetra.base.config.BaseConfig
import com.welvetra.base.util.FileDownloadManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Issue 9, job 5: the update check on the version screen and at start, the APK download and its hand-over to the installer. */
@RunWith(RobolectricTestRunner::class)
class VersionTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val apkUrl get() = Host.server.baseUrl() + "download/mall-1.1.0.apk"

    /** Logged out; and the FileProvider's roots, which it keeps across tests, found again in this test's folders. */
    @Before fun before() {
        BaseConfig.getInstance.removeHead("Authorization")
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After fun after() = Host.closeAll()

    /** The installed app's version code (the manifest's is 2, the stand-in's latest; its minimum is 1). */
    private fun installed(code: Long) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = code
    }

    private fun <T : View> inDialog(id: Int) = Host.dialog()!!.findViewById<T>(id)!!

    @Test fun versionScreenChecksForUpdatesAndDownloadsTheApk() {
        val home = Me.home(4)
        Me.click(home, R.id.versionInfo)
        val screen = Host.next(home, VersionInfoActivity::class.java).get()
        assertEquals("Version 1.1.0", screen.versionNameTV.text.toString())
        for ((id, page) in listOf(R.id.aboutUs to listOf(Constant.aboutUs, "关于我们"), R.id.privateIndex to listOf(Constant.userPrivacy, "用户隐私"))) {
            Me.click(screen, id)
            val web = shadowOf(screen).nextStartedActivity
            assertEquals(listOf(WebViewActivity::class.java.name) + page, listOf(web.component!!.className, web.getStringExtra("url"), web.getStringExtra("title")))
        }

        Me.click(screen, R.id.updateInfo)
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "已是最新版" })
        installed(1)
        Me.click(screen, R.id.updateInfo)
        assertTrue(Host.idleUntil { Host.dialog() != null })
        inDialog<View>(R.id.cancel).performClick()
        assertNull(Host.dialog())

        installed(0) // below the minimum: a forced update, which has no close button and ignores back
        Me.click(screen, R.id.updateInfo)
        assertTrue(Host.idleUntil { Host.dialog() != null })
        assertEquals(View.GONE, inDialog<View>(R.id.cancel).visibility)
        Host.dialog()!!.onBackPressed()
        assertNotNull(Host.dialog())
        // external storage holding the app's folder, as on a device
        val storage = generateSequence(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) { it.parentFile }.first { it.name == "Android" }.parentFile
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        inDialog<View>(R.id.update).performClick()

        // The system's DownloadManager would fetch the APK from the stand-in: the test does its part.
        fun field(name: String) = FileDownloadManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(FileDownloadManager.get())
        val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(shadowOf(field("downloadManager") as DownloadManager).getRequest(field("downloadId") as Long))
        assertEquals(apkUrl, request.uri.toString())
        File(request.destination.path!!).writeBytes(URL(apkUrl).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        Host.idleUntil(1)
        val install = shadowOf(screen).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "application/vnd.android.package-archive", "com.belviria.mall.provider"),
            listOf(install.action, install.type, install.data!!.authority))
    }

    /** At start the home screen offers a newer app in DialogDownload: downloaded in the background, installed once allowed. */
    @Test fun homeOffersANewerAppAndHandsItToTheInstaller() {
        installed(1)
        val home = Host.open(HomeActivity::class.java)
        assertTrue(Host.idleUntil { Host.dialog() != null })
        assertEquals("发现新版本 V1.1.0", inDialog<TextView>(R.id.dialog_dowlon_title).text.toString())
        assertTrue(inDialog<TextView>(R.id.dialog_dowlon_content).text.startsWith("1. 新增VIP礼包"))
        assertEquals(View.VISIBLE, inDialog<View>(R.id.dialog_download_delete).visibility)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        inDialog<View>(R.id.dialog_dowlon_submit).performClick()
        assertTrue(Host.idleUntil(10) { ShadowToast.getTextOfLatestToast() == "请允许示例应用安装未知应用" })
        assertTrue(ShadowToast.showedToast("后台下载中") && Host.dialog() == null)
        val apk = File(Environment.getExternalStorageDirectory(), "Android/data/${app.packageName}/app.apk")
        assertArrayEquals(URL(apkUrl).readBytes(), apk.readBytes())
        assertEquals(11111, shadowOf(home).lastRequestedPermission.requestCode)

        // the system refuses that permission: the unknown-sources settings open; allowed there, the installer gets the APK
        home.onRequestPermissionsResult(11111, arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES), intArrayOf(PackageManager.PERMISSION_DENIED))
        val settings = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(home).receiveResult(settings.intent, 0, null)
        val install = shadowOf(home).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "com.belviria.mall.provider"), listOf(install.action, install.data!!.authority))
        assertFalse(home.isFinishing) // not a forced update
    }
}
