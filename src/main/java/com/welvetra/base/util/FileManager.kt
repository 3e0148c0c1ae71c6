package com.welvetra.base.util

import java.io.File

object FileManager {
    /** Deletes the file, or the directory with everything in it; a missing path is ignored. */
    fun deleteDirOrFile(path: String): Boolean = File(path).deleteRecursively()
}
