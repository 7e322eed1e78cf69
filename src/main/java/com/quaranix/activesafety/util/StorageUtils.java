/*
 * Measures free and total space on the data partition and on external storage, and decides whether
 * enough room is left. Sizes go through formatSize, which scales bytes to KB or MB by integer
 * division. hasSpace accepts a location only when its free size is in MB and above 200. When
 * external storage is not mounted, the external methods return the shared ERROR pair.
 */
package com.quaranix.activesafety.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Pair;

import java.io.File;

public class StorageUtils {

    /**
     * Returned when external storage isn't mounted; its suffix is neither KB nor MB, so the space
     * check rejects it.
     */
    private static final Pair<Long, String> ERROR = new Pair<>(0L, "FULL");

    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    private static Pair<Long, String> getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are available blocks times block size, both long, so the product is computed
        // in 64 bits.
        return formatSize(availableBlocks * blockSize);
    }

    public static Pair<Long, String> getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        return formatSize(blockCount * blockSize);
    }

    @SuppressWarnings("deprecation")
    private static Pair<Long, String> getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return formatSize(availableBlocks * blockSize);
        } else {
            return ERROR;
        }
    }

    @SuppressWarnings("deprecation")
    public static Pair<Long, String> getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long blockCount = stat.getBlockCount();
            return formatSize(blockCount * blockSize);
        } else {
            return ERROR;
        }
    }

    private static Pair<Long, String> formatSize(long size) {
        String suffix = null;
        // Divides at most twice, so MB is the largest suffix; below 1024 bytes the suffix stays
        // null. Example: 3,000,000,000 bytes gives 2929687 KB, then 2861 MB.
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }
        return new Pair<>(size, suffix);
    }

    public String formatSize2(long size) {
        Pair<Long, String> pair = formatSize(size);
        StringBuilder builder = new StringBuilder(pair.first.toString());
        // Inserts a dot every three digits from the right: for 2861, i starts at 1, giving
        // 2.861MB.
        for (int i = builder.length() - 3; i > 0; i -= 3) {
            builder.insert(i, '.');
        }
        if (pair.second != null) {
            builder.append(pair.second);
        }
        return builder.toString();
    }

    public static boolean hasSpace() {
        if (externalMemoryAvailable()) {
            // When external storage is mounted, room in either location is enough.
            return checkMemorySpace(getAvailableExternalMemorySize()) ||
                    checkMemorySpace(getAvailableInternalMemorySize());
        } else {
            return checkMemorySpace(getAvailableInternalMemorySize());
        }
    }

    private static boolean checkMemorySpace(Pair<Long, String> pair) {
        if (pair.equals(ERROR)) {
            return false;
        } else {
            // Needs the MB suffix and a value over 200, so sizes under 1 MB fail, and so does 200
            // MB plus a few KB, which truncates to 200.
            return "MB".equals(pair.second) && pair.first > 200;
        }
    }
}
