// Stand-in for io.mattcarroll.hover.window.HoverMenuService (the Hover floating-menu library),
// which is not served here. A started service that puts a HoverView in an overlay window on its
// first start and hands it to onHoverMenuLaunched; the window goes when the service is destroyed.
package io.mattcarroll.hover.window;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mattcarroll.hover.HoverView;

public abstract class HoverMenuService extends Service {

    private HoverView hoverView;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts find the menu already showing and leave it as it is.
        if (hoverView == null) {
            hoverView = new HoverView(this);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            getWindowManager().addView(hoverView, params);
            onHoverMenuLaunched(intent, hoverView);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (hoverView != null) {
            hoverView.collapse();
            getWindowManager().removeView(hoverView);
            hoverView = null;
        }
        super.onDestroy();
    }

    protected HoverView getHoverView() {
        return hoverView;
    }

    protected abstract void onHoverMenuLaunched(@NonNull Intent intent, @NonNull HoverView hoverView);

    private WindowManager getWindowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }
}
