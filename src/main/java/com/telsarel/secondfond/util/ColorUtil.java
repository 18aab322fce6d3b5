/*
 * Builds "#RRGGBB" strings from random or given components. Each component is turned into
 * uppercase hex and padded with a leading zero when it has one digit, so the result suits
 * Color.parseColor.
 */
package com.telsarel.secondfond.util;

import java.util.Random;

public class ColorUtil {


  //生成随机颜色的代码如下
  public static String getRandColor() {

    Random random = new Random();
    // nextInt(256) gives 0 to 255, so each component has at most two hex digits after padding.
    String red = Integer.toHexString(random.nextInt(256)).toUpperCase();
    String green = Integer.toHexString(random.nextInt(256)).toUpperCase();
    String blue = Integer.toHexString(random.nextInt(256)).toUpperCase();
    // Values 0 to 15 give one digit; for example, 10 gives "A", which is padded to "0A".
    red = red.length() == 1 ? "0" + red : red;
    green = green.length() == 1 ? "0" + green : green;
    blue = blue.length() == 1 ? "0" + blue : blue;
    String color = "#" + red + green + blue;
    return color;
  }

  //手动设置颜色分量
  public static String setColor(int r, int g, int b) {
    //    r,g,b的分量为0-255,所以要这样进行转换，例如：B：00-ff 而FF为最大255，所以如果B的值大于255，则用不了
    String red = Integer.toHexString(r).toUpperCase();
    String green = Integer.toHexString(g).toUpperCase();
    String blue = Integer.toHexString(b).toUpperCase();
    red = red.length() == 1 ? "0" + red : red;
    green = green.length() == 1 ? "0" + green : green;
    blue = blue.length() == 1 ? "0" + blue : blue;
    String color = "#" + red + green + blue;
    return color;
  }
}
