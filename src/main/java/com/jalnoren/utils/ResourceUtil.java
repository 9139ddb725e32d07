package com.jalnoren.utils;

/**
 * Names built from resource and path strings.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** "WRITE_EXTERNAL_STORAGE" gives "android.permission.WRITE_EXTERNAL_STORAGE". */
    public static String getPermissionName(String name) {
        return "android.permission." + name;
    }

    /** The last segment of a path or url: "http://a/b/bg.png" gives "bg.png". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
