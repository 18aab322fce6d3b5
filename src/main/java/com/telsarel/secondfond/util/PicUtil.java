/*
 * Draws a view into a bitmap and writes it as a JPEG at quality 100, in one of two ways. It either
 * saves into a given folder with a gallery scan and a toast, or writes into the cache directory
 * and shares it through a FileProvider URI. Both ways write through writeJpeg, which reports an IO
 * failure as false.
 */
package com.telsarel.secondfond.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtil {

    /**
     * 把View画成Bitmap，以JPEG保存为dir/fileName，并返回该Bitmap
     */
    public static Bitmap loadBitmapFromView(View v, Context context, String dir, String fileName, Activity activity) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File file = new File(dir, fileName);
        if (writeJpeg(bitmap, file)) {
            // 通知图库扫描新图片
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "图片已保存：" + file.getPath(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
        // The bitmap is returned whether or not the file was written.
        return bitmap;
    }

    /**
     * 通过系统分享把图片发送出去，图片先写入缓存目录，再经FileProvider交给接收方
     */
    public static void localShare(Activity activity, Bitmap bitmap) {
        // The name is fixed, so each share overwrites the file from the previous one.
        File file = new File(activity.getCacheDir(), "share.jpg");
        if (!writeJpeg(bitmap, file)) {
            return;
        }
        // FileProvider needs this authority, the package name plus ".fileprovider", to match a
        // provider declared for the app.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI through the granted permission alone.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
