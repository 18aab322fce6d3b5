/*
 * Turns a bitmap into a one-colour silhouette. Any pixel that is not fully transparent takes the
 * parsed colour, and the rest stay transparent. If anything throws, such as an unparsable colour
 * string, the source bitmap is returned unchanged.
 */
package com.telsarel.secondfond.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ChangeColor {

    public static Bitmap changeColor(Bitmap source, String newColor) {
        //失败时返回原图
        Bitmap outBitmap = source;
        try {
            int color = Color.parseColor(newColor);
            int width = source.getWidth();
            int height = source.getHeight();
            // Pixels are stored row by row, so k equals i * width + j. This matches the row stride
            // of width passed to setPixels.
            int[] pixels = new int[width * height];
            int pixel;
            //获得像素的颜色
            int k = 0;
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    //获取每个像素点，更换颜色
                    pixel = source.getPixel(j, i);
                    // Semi-transparent edge pixels also get the full target colour, so their
                    // partial alpha is lost.
                    if (Color.alpha(pixel) != 0) {
                        pixels[k] = color;
                    } else {
                        pixels[k] = Color.TRANSPARENT;
                    }
                    k++;
                }
            }
            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            outBitmap = newBitmap;
        } catch (Exception e) {

        }
        return outBitmap;
    }
}
