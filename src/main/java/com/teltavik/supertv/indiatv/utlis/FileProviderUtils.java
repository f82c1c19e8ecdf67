/*
 * Gets a content Uri from the FileProvider registered under the package name plus ".fileprovider";
 * a file outside that provider's configured paths makes getUriForFile throw
 * IllegalArgumentException.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 7.0 以上用 FileProvider 给出文件的 content:// Uri
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
