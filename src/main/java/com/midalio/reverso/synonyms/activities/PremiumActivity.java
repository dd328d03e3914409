/*
 * Shows the subscription offer screen. onCreate reads the launch extras, picks which info views
 * and text to show and, when online, fetches two subscription products one after the other from
 * the shared BillingServiceClient. Those fetches store their results in monthlyDetails and
 * yearlyDetails and fill in the price labels and the discount badge, while a blocking progress
 * dialog stays up until the second product arrives or the service disconnects. Tapping a plan
 * reconnects the client with a MonthlyPurchaseListener or YearlyPurchaseListener, which fetch that
 * product again and start the purchase, reading purchaseFrom through getPurchaseFrom.
 */
package com.midalio.reverso.synonyms.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.SkuDetails;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.billing.BillingServiceClient;
import com.midalio.reverso.synonyms.billing.IBillingClientListener;
import com.midalio.reverso.synonyms.billing.SubsProductDetails;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;

import java.text.DecimalFormat;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class PremiumActivity extends AppCompatActivity {

    @BindView(R.id.premiumActivity_monthlySubscribeLayout)
    LinearLayout monthlySubscribeLayout;
    @BindView(R.id.premiumActivity_yearlySubscribeLayout)
    FrameLayout yearlySubscribeLayout;
    @BindView(R.id.premiumActivity_monthlySubscribePrice)
    TextView monthlySubscribeText;
    @BindView(R.id.premiumActivity_yearlySubscribePrice)
    TextView yearlySubscribeText;
    @BindView(R.id.premiumActivity_closeButton)
    ImageView closeButton;
    @BindView(R.id.premiumActivity_premiumInfoImage)
    GifImageView infoImage;
    @BindView(R.id.premiumActivity_premiumInfoTextLayout)
    LinearLayout infoTextLayout;
    @BindView(R.id.premiumActivity_titleInfoText)
    TextView titleInfoText;
    @BindView(R.id.premiumActivity_titleInfoTextForRephrase)
    TextView titleInfoTextForRephrase;
    @BindView(R.id.premiumActivity_thirdInfoText)
    TextView thirdInfoText;
    @BindView(R.id.discountTV)
    TextView discountTV;
    @BindView(R.id.premiumActivity_otherPlansButton)
    Button otherPlansButton;

    /**
     * Created once in onCreate before any product load; showProgressDialog and hideProgress both
     * do nothing while it is null.
     */
    public ProgressDialog progressDialog;
    /**
     * Launch extras read in onCreate, both false when the intent has no extras; in updateInfoViews
     * fromRephrase takes priority over fromOfflineMessage.
     */
    public boolean fromOfflineMessage;
    public boolean fromRephrase;

    /**
     * Set by the product-details callbacks and null until the matching fetch returns; the price
     * methods read them without a null check.
     */
    public SubsProductDetails monthlyDetails;
    public SubsProductDetails yearlyDetails;

    /**
     * Analytics tag for where the screen was opened from: null when the intent has no extras, and
     * the fixed fallback text when extras exist without the key.
     */
    public String purchaseFrom;

    /**
     * Static accessor the purchase listeners use to tag their analytics events.
     */
    public static String getPurchaseFrom(PremiumActivity activity) {
        return activity.purchaseFrom;
    }

    /**
     * Show the progress dialog if it was created
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Built only once; because it is not cancelable the user can't dismiss it, so only
     * hideProgress closes it.
     */
    private void createProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(PremiumActivity.this, R.style.AlertDialogLoading);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.KLoading));
        }
    }

    /**
     * Called on billing disconnects and after the yearly price arrives; the isShowing check makes
     * repeated calls harmless.
     */
    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Sets up the singleton billing client with this activity; onCreate runs it before any
     * connectBillingClient call this screen makes.
     */
    public final void initBillingClient2() {
        BillingServiceClient billingServiceClient = BillingServiceClient.Companion.getInstance();
        billingServiceClient.initBillingClient(this);
    }

    /**
     * Switches between two layouts. The rephrase variant hides the text block and shows a GIF, and
     * the other variant shows the text block and chooses its third line.
     */
    public final void updateInfoViews() {
        if (fromRephrase) {
            titleInfoText.setVisibility(View.GONE);
            titleInfoTextForRephrase.setVisibility(View.VISIBLE);
            infoTextLayout.setVisibility(View.GONE);
            infoImage.setVisibility(View.VISIBLE);
            // Only French, Russian, Spanish and Italian get a language-specific GIF; any other
            // language leaves the image the view already has.
            switch (getResources().getConfiguration().locale.getLanguage()) {
                case "fr":
                    infoImage.setImageResource(R.drawable.rephrase_gif_fr);
                    break;
                case "ru":
                    infoImage.setImageResource(R.drawable.rephrase_gif_ru);
                    break;
                case "es":
                    infoImage.setImageResource(R.drawable.rephrase_gif_es);
                    break;
                case "it":
                    infoImage.setImageResource(R.drawable.rephrase_gif_it);
                    break;
                default:
                    break;
            }

        } else {
            titleInfoText.setVisibility(View.VISIBLE);
            titleInfoTextForRephrase.setVisibility(View.GONE);
            infoTextLayout.setVisibility(View.VISIBLE);
            infoImage.setVisibility(View.GONE);
            if (fromOfflineMessage) {
                thirdInfoText.setText(getString(R.string.PremiumInfoText2));
            } else {
                // Uses integer division. With 10 total searches the threshold is 10/4 = 2, so 3
                // rephrase-supported searches pick PremiumInfoText1 and 2 pick PremiumInfoText3.
                if (SynPreferences.getInstance().getTotalSearchesWhichLangSupportsRephrase() > SynPreferences.getInstance().getTotalSearches() / 4) {
                    thirdInfoText.setText(getString(R.string.PremiumInfoText1));
                } else {
                    thirdInfoText.setText(getString(R.string.PremiumInfoText3));
                }
            }
        }
    }

    public final void setMonthlyTrialText(String formattedPriceWithCurrency) {

        // The whole string goes through Html.fromHtml, so the bold tags added by showAutoRenewText
        // render as styling rather than as literal text.
        monthlySubscribeText.setText(Html.fromHtml(getString(R.string.K3DaysFreeTrial) + " " + formattedPriceWithCurrency + " " + getString(R.string.KNoCommitmentCancelAnyTime)));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEdgeToEdge();
        setContentView(R.layout.premium_activity);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and every later step in onCreate uses the bound fields.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            fromRephrase = getIntent().getBooleanExtra("fromRephrase", false);
            fromOfflineMessage = getIntent().getBooleanExtra("fromOfflineMessage", false);
            // Analytics receive this fallback text when a caller passes extras but no purchaseFrom
            // key.
            purchaseFrom = getIntent().getExtras().getString("purchaseFrom", "there is a new premium purchase location which is missing purchaseFrom tag");
        }

        updateInfoViews();

        // Must come before loadMonthlyProduct, because showProgressDialog does nothing while the
        // dialog is null.
        createProgressDialog();

        setupClickListeners();

        initBillingClient2();

        // When offline, no prices are fetched and the labels keep their layout text;
        // setupClickListeners also skips the plan taps in that case.
        if (NetworkManager.getInstance().isConnected())
            loadMonthlyProduct();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.premiumActivityBackgroundColor));
    }

    public final void setupEdgeToEdge() {
        // Applies only from API level 35 on; older versions keep the default window fitting.
        if (Build.VERSION.SDK_INT >= 35) {
            View rootView = getWindow().getDecorView();
            // Force the window to ignore fitting system decor offsets
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            // Register a listener to apply padding to handle the system window insets
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                // Retrieve system window insets using the support library
                Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets navigationBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // The top padding comes from the status bar, and the bottom padding adds the
                // keyboard height to the navigation bar so content stays above an open IME.
                // Returning CONSUMED stops the insets from reaching child views.
                Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());

                // Apply the insets as padding to the root view
                v.setPadding(0, systemBarsInsets.top, 0, navigationBarsInsets.bottom + imeInsets.bottom);

                // Consume the insets
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    public final void onCloseClicked(View view) {
        finish();
    }

    public final void onMonthlyPlanClicked(View view) {
        // Each tap reconnects with a fresh listener, which fetches the product again and then
        // opens the purchase flow.
        BillingServiceClient.Companion.getInstance().connectBillingClient(this, new MonthlyPurchaseListener(this));
    }

    public final void onYearlyPlanClicked(View view) {
        BillingServiceClient.Companion.getInstance().connectBillingClient(this, new YearlyPurchaseListener(this));
    }

    public final void showYearlyPlan() {
        yearlySubscribeLayout.setVisibility(View.VISIBLE);
        otherPlansButton.setVisibility(View.GONE);
    }

    public final void onOtherPlansClicked(View view) {
        // Click handlers already run on the main thread, so runOnUiThread calls showYearlyPlan
        // immediately.
        runOnUiThread(this::showYearlyPlan);
    }

    /**
     * First of two chained fetches: the monthly callback starts the yearly fetch, and the dialog
     * shown here is dismissed only by the yearly callback or by a disconnect.
     */
    public final void loadMonthlyProduct() {
        showProgressDialog();
        BillingServiceClient.Companion.getInstance().connectBillingClient(this, new IBillingClientListener() {
            @Override
            public void onServiceConnected() {
                BillingServiceClient.Companion.getInstance().getProductDetails("com.midalio.reverso.synonyms.2021_prod_20211007", "subs");
            }

            @Override
            public void onServiceDisconnected() {
                hideProgress();
            }

            @Override
            public void onProductDetails(@Nullable SubsProductDetails details, @Nullable SkuDetails details2) {
                monthlyDetails = details;
                // The yearly fetch starts before the monthly price is shown. updateMonthlyPrice
                // reads yearlyDetails for the discount; if it is still null, the exception is
                // caught there and the yearly callback fills in the badge.
                loadYearlyProduct();
                updateMonthlyPrice();
            }

            @Override
            public void onProductPurchased() {

            }
        });
    }


    /**
     * Ends the chain started by loadMonthlyProduct: the progress dialog is hidden once the yearly
     * details have filled their label.
     */
    public final void loadYearlyProduct() {
        BillingServiceClient.Companion.getInstance().connectBillingClient(this, new IBillingClientListener() {
            @Override
            public void onServiceConnected() {
                BillingServiceClient.Companion.getInstance().getProductDetails("com.midalio.reverso.synonyms.2021_prod_20211008", "subs");
            }

            @Override
            public void onServiceDisconnected() {
                hideProgress();
            }

            @Override
            public void onProductDetails(@Nullable SubsProductDetails details, @Nullable SkuDetails details2) {
                yearlyDetails = details;
                updateYearlyPrice();
                if (monthlyDetails != null) {
                    updateMonthlyPrice();
                }
                hideProgress();
            }

            @Override
            public void onProductPurchased() {

            }

        });
    }

    /**
     * Joins price and currency with a space (for example "4.99 EUR"), inserts that into
     * KAutoRenewsAt and wraps the result in bold tags. The label is set through runOnUiThread, so
     * it is updated on the main thread whichever thread calls this.
     */
    public final void showAutoRenewText(int renewDays, String price, String currency) {

        String formattedCurrency = price + " " + currency;
        String renewText = getString(R.string.KAutoRenewsAt, formattedCurrency);
        String text = "<b>" + renewText + "</b>";

        runOnUiThread(() -> setMonthlyTrialText(text));

    }

    public final void setupClickListeners() {
        closeButton.setOnClickListener(this::onCloseClicked);
        // Plan taps are wired only if the device is online when the screen is created; a later
        // reconnect does not add them.
        if (NetworkManager.getInstance().isConnected()) {
            monthlySubscribeLayout.setOnClickListener(this::onMonthlyPlanClicked);
            yearlySubscribeLayout.setOnClickListener(this::onYearlyPlanClicked);
        }
        otherPlansButton.setOnClickListener(this::onOtherPlansClicked);
    }


    /**
     * Prices arrive in micro-units, so 4990000 becomes 4.99. Two formats are built with the
     * default locale's separator: up to two decimals for most currencies, and whole numbers for
     * JPY, where 500000000 becomes "500".
     */
    public final void updateMonthlyPrice() {

        double monthlyPriceDouble = monthlyDetails.getPrice() / 1000000.0;

        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String monthlyPrice = decimalFormat.format(monthlyPriceDouble);
        DecimalFormat decimalFormat2 = new DecimalFormat("#");
        String monthlyPrice2 = decimalFormat2.format(monthlyPriceDouble);

        // change to Automatic Subscription Text
        if (monthlyDetails.getCurrency() != null) {
            if (monthlyDetails.getCurrency().equals("JPY")) {
                showAutoRenewText(3, monthlyPrice2, monthlyDetails.getCurrency());
            } else {
                showAutoRenewText(3, monthlyPrice, monthlyDetails.getCurrency());
            }
        } else {
            showAutoRenewText(3, monthlyPrice, monthlyDetails.getCurrency());
        }
        // Compares twelve monthly payments with the yearly price. A monthly price of 4.99 gives
        // 59.88; a yearly price of 29.99 then gives (59.88 - 29.99) / 59.88 * 100 = 49.9, which
        // the int cast truncates to 49, shown as "-49%".
        double yearlyPrice = monthlyPriceDouble * 12;
        try {
            int discountPercentage = (int)((yearlyPrice - (yearlyDetails.getPrice() / 1000000.0)) / yearlyPrice * 100.0);
            String finalText = String.format(Locale.getDefault(), "-%d%%", discountPercentage);
            discountTV.setText(finalText);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Inserts the formatted price, a space and the currency code into YearlyPlanPriceText, using
     * whole numbers for JPY as updateMonthlyPrice does.
     */
    public final void updateYearlyPrice() {

        double yearlyPriceDouble = yearlyDetails.getPrice() / 1000000.0;

        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String yearlyPrice = decimalFormat.format(yearlyPriceDouble);
        DecimalFormat decimalFormat2 = new DecimalFormat("#");
        String yearlyPrice2 = decimalFormat2.format(yearlyPriceDouble);


        if (yearlyDetails.getCurrency() != null) {
            if (yearlyDetails.getCurrency().equals("JPY")) {
                yearlySubscribeText.setText(String.format(getString(R.string.YearlyPlanPriceText), yearlyPrice2 + " " + yearlyDetails.getCurrency()));
            } else {
                yearlySubscribeText.setText(String.format(getString(R.string.YearlyPlanPriceText), yearlyPrice + " " + yearlyDetails.getCurrency()));
            }
        } else {
            yearlySubscribeText.setText(String.format(getString(R.string.YearlyPlanPriceText), yearlyPrice + " " + yearlyDetails.getCurrency()));

        }

    }
}
