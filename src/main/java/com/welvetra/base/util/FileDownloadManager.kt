/*
 * Singleton that downloads a file with the system DownloadManager into the app's external
 * Downloads folder and opens it with the package installer once it completes. startDownload
 * deletes any old copy, enqueues the request, stores the id, destination path and context, creates
 * a notification channel and registers receiver for completion broadcasts. Each broadcast runs
 * checkStatus, which queries the stored id: a failure shows a toast and unregisters receiver, a
 * success calls installAPK with the stored path. Only one download is tracked at a time; a new
 * startDownload overwrites the id, path and context.
 */
package com.welvetra.base.util

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast

import androidx.core.content.FileProvider

import com.welvetra.base.manager.SDActivityManager

import java.io.File

class FileDownloadManager private constructor() {
    private var downloadManager: DownloadManager? = null
    /**
     * Stays 0 until enqueue returns an id; checkStatus always queries this value.
     */
    private var downloadId: Long = 0
    private var mContext: Context? = null
    private var pathstr: String? = null


    fun startDownload(context: Context, updateURL: String, name: String) {
        // Removes an earlier file of the same name so the destination path starts empty.
        FileManager.deleteDirOrFile(File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name).path)
        mContext = context
        val tDownloadManager = SDActivityManager.getInstance().lastActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val resource = Uri.parse(updateURL)
        val request = DownloadManager.Request(resource)
        request.setAllowedOverRoaming(false)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle("示例应用")
        request.setDescription("下载中...")
        request.setVisibleInDownloadsUi(true)
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)
        // Destination is app-specific external storage, so no storage permission is needed for the
        // write.
        request.setDestinationUri(Uri.fromFile(file))
        pathstr = file.absolutePath
        // Cached from the first context passed in and reused on later calls.
        if (downloadManager == null) {
            downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }
        if (downloadManager != null) {
            downloadId = downloadManager!!.enqueue(request)
        }
        // The channel id is the download id as text, so each download on Android O or later
        // creates its own channel; below O this does nothing.
        createNotificationChannel(context, downloadId.toString())
        // Registered on every call; any download-complete broadcast in the system reaches
        // checkStatus, which filters by downloadId.
        context.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    fun createNotificationChannel(context: Context, channelId: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelName = "notification channel"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationChannel.description = "notification description"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun checkStatus() {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = downloadManager!!.query(query)
        // If the id is unknown to DownloadManager the cursor is empty and nothing happens.
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            // Pending, running and paused states fall through without action.
            when (status) {
                DownloadManager.STATUS_FAILED -> {
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show()
                    cursor.close()
                    mContext!!.unregisterReceiver(receiver)

                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    installAPK()
                    cursor.close()
                }
            }
        }
    }

    private fun installAPK() {
        val uriForFile: Uri
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val file = File(pathstr)
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its paths, or getUriForFile throws IllegalArgumentException.
            uriForFile = FileProvider.getUriForFile(mContext!!, "com.belviria.mall.provider", file)
            // Lets the installer read the content Uri, since file Uris can't be shared with other
            // apps from Android N on.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
        } else {
            // Before Android N a plain file Uri may be passed to another app.
            uriForFile = Uri.fromFile(File(pathstr))
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
        }
        mContext!!.startActivity(intent)
    }

    /**
     * Created once per instance, so the same object is registered in startDownload and
     * unregistered on failure.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkStatus()
        }

    }

    companion object {

        /**
         * Created lazily with no synchronization, so concurrent first calls could build two
         * instances.
         */
        private var instance: FileDownloadManager? = null

        private fun setInstance(instance: FileDownloadManager) {
            FileDownloadManager.instance = instance
        }

        private fun getInstance(): FileDownloadManager? {
            if (instance == null) {
                instance = FileDownloadManager()
            }
            return instance
        }

        /**
         * getInstance creates the instance when missing, so the non-null assertion holds.
         */
        fun get(): FileDownloadManager {
            return Companion.getInstance()!!
        }
    }
}
