package com.ralbetec.jalnoren.subscribe.util

/**
 * 图片路径的类型：17 drawable 资源名，18 assets 里的文件（file:///android_asset/...），
 * 19 文件（绝对路径，或应用 files 目录下的相对路径）
 */
object PathType {
    const val ASSET_PREFIX = "file:///android_asset/"

    fun resolveType(path: String): Int = when {
        path.startsWith(ASSET_PREFIX) -> 18
        path.contains('/') || path.contains('.') -> 19
        else -> 17
    }
}
