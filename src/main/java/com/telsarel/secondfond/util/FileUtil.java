/*
 * Copies an asset into a localFont folder on external storage, streaming it through an 8 KB
 * buffer. The folder is made on first use, and a failed mkdirs or any IO error returns false.
 */
package com.telsarel.secondfond.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 把assets下的字体文件复制到外部存储的localFont文件夹下，文件名为字体名加原后缀
     *
     * @return whether the file was written
     */
    public static boolean copyAssetAndWrite(String name, Context context, String assetPath) {
        File dir = new File(Environment.getExternalStorageDirectory(), "localFont");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The extension comes from the last dot of the asset path: name "Song" with "fonts/a.ttf"
        // gives "Song.ttf". With no dot, lastIndexOf returns -1 and substring throws.
        File out = new File(dir, name + assetPath.substring(assetPath.lastIndexOf('.')));
        try (InputStream is = context.getAssets().open(assetPath);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
