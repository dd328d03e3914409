/*
 * Places a view in a floating system window at given screen coordinates, removes it again, and
 * reads a view's position on screen. The add method removes the view before adding it, so a view
 * that is already shown is moved instead of being attached twice.
 */
package com.midalio.reverso.synonyms.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.midalio.reverso.synonyms.SynUtils;

public class DisplayUtils {


  public static void addViewToWindowManager(Context context, View view, int x, int y) {

    int layoutFlag;
    // The application-overlay window type is required from Android O on; older versions use the
    // phone type.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      layoutFlag = WindowManager.LayoutParams.TYPE_PHONE;
    }
    int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
      | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    // The width is fixed at 200 dp converted to pixels, and the height wraps the content.
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(SynUtils.convertDpToPixel(context, 200),
      WindowManager.LayoutParams.WRAP_CONTENT,
      layoutFlag,
      flags,
      PixelFormat.TRANSLUCENT);
    // With start-top gravity, x and y are offsets from the top-left corner of the screen.
    layoutParams.gravity = Gravity.START | Gravity.TOP; // !!! IMPORTANT PART !!!
    layoutParams.x = x;
    layoutParams.y = y;
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


    // The window manager throws if a view that is already attached is added again.
    removeViewFromWindowManager(context, view);

    wm.addView(view, layoutParams);
  }

  /**
   * Any exception is ignored, for example when the view is not currently attached.
   */
  public static void removeViewFromWindowManager(Context context, View view) {

    try {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      wm.removeView(view);
    } catch (Exception ignored) {

    }
  }

  /**
   * Returns a two-element array holding x then y in screen pixels.
   */
  public static int[] getPositionOnScreen(final View view) {
    final int[] position = new int[2];
    view.getLocationOnScreen(position);
    return position;
  }


}
