package com.welvetra.base.util

import java.util.UUID

object RandomUtil {
    /** A random string for unique file names. */
    fun getRandom(): String = UUID.randomUUID().toString().replace("-", "")
}
