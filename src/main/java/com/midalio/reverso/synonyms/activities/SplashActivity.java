/*
 * Splash screen that starts the clipboard or hover service, connects to billing and then moves on
 * to the main screen. onCreate records the start time, starts the services, builds a handler and
 * only then starts billing. Both billing connect and disconnect callbacks post message 999 to that
 * handler. The first such message opens BaseActivity, plus BoardingActivity on the very first
 * launch, and finishes the splash.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.billing.BillingServiceClient;
import com.midalio.reverso.synonyms.billing.IBillingClientListener;
import com.midalio.reverso.synonyms.billing.SubsProductDetails;
import com.midalio.reverso.synonyms.clipboard_extension.SynClipboardService;
import com.midalio.reverso.synonyms.hover.TranslationHoverService;
import com.midalio.reverso.synonyms.pref.SynPreferences;

public class SplashActivity extends AppCompatActivity implements IBillingClientListener {
    /**
     * Built in onCreate before billing starts and read by the billing callbacks, so those
     * callbacks rely on onCreate having run.
     */
    public Handler handler;
    public long startTime;
    public final int launchStep = 1;

    /**
     * Static bridge that lets the anonymous handler reach navigateToMain on the enclosing
     * activity.
     */
    public static void proceedToMain(SplashActivity activity) {
        activity.navigateToMain();
    }

    /**
     * Initialises the shared billing client and then connects it, passing this activity as the
     * listener that receives onServiceConnected and onServiceDisconnected.
     */
    public final void initBilling() {
        BillingServiceClient.Companion.getInstance().initBillingClient(this);
        BillingServiceClient.Companion.getInstance().connectBillingClient(this, this);
    }

    /**
     * Nothing starts unless the clipboard extension preference is on. The hover service is used
     * when SynUtils says so, and in both branches the start waits for overlay permission.
     */
    public final void startClipboardServices() {
        if (SynPreferences.getInstance().isClipboardExtension()) {
            if (SynUtils.isHoverService()) {
                if (Settings.canDrawOverlays(this)) {
                    startService(new Intent(this, TranslationHoverService.class));
                    return;
                }
                return;
            }
            // Settings.canDrawOverlays exists only from API 23, so older devices start the
            // clipboard service without asking about the overlay.
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(this)) {
                    SynClipboardService.startService(this);
                    return;
                }
                return;
            }
            SynClipboardService.startService(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getResources().getBoolean(R.bool.lockPortrait)) {
            // Requests orientation 1 when the lockPortrait resource is true.
            setRequestedOrientation(1);
        }
        this.startTime = System.currentTimeMillis();
        startClipboardServices();
        // The handler is created before initBilling, so a connection callback that arrives at
        // once already finds it.
        this.handler = new Handler(Looper.myLooper()) {
            public int messageCount = 0;

            // Only the first message moves on to the main screen.
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 999) {
                    // The count grows with every 999 message. For example, a connect followed by a
                    // disconnect gives 1 and then 2, and only the 1 triggers navigation.
                    int i = this.messageCount + 1;
                    this.messageCount = i;
                    if (i == 1) {
                        SplashActivity.proceedToMain(SplashActivity.this);
                    }
                }
            }
        };
        initBilling();
    }

    public final void navigateToMain() {
        try {
            // Sleeps 800 ms on the handler's looper thread before any activity is launched. An
            // interrupt just cuts the wait short.
            Thread.sleep(800L);
        } catch (InterruptedException e) {
        }
        Intent intent = new Intent(this, BaseActivity.class);
        // Sets a fixed flag combination on the BaseActivity launch.
        intent.setFlags(268468224);
        startActivity(intent);
        if (SynPreferences.getInstance().isVeryFirstLaunch()) {
            // Started after BaseActivity so that it opens on top of it. The flag is then cleared,
            // so later launches skip onboarding.
            startActivity(new Intent(this, BoardingActivity.class));
            SynPreferences.getInstance().setVeryFirstLaunch(false);
        }
        finish();
    }

    @Override
    public void onServiceConnected() {
        // Purchases are synced with false before the message is posted, so navigation is queued
        // only after the sync call returns.
        BillingServiceClient.Companion.getInstance().synchronizePurchasedProducts(false);
        this.handler.sendEmptyMessage(999);
    }

    /**
     * Like onServiceConnected this goes through the handler's count, so a disconnect navigates
     * only if a connect has not already done so.
     */
    @Override
    public void onServiceDisconnected() {
        this.handler.sendEmptyMessage(999);
    }

    @Override
    public void onProductDetails(@Nullable SubsProductDetails productDetails, @Nullable SkuDetails product) {
    }

    @Override
    public void onProductPurchased() {
    }
}
