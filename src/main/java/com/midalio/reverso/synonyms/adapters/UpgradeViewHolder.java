/*
 * Holds a banner row whose tap goes to a listener: the premium callback when isPremium is true,
 * otherwise the register callback. ButterKnife.bind wires the banner's click to onBannerClicked.
 */
package com.midalio.reverso.synonyms.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midalio.reverso.synonyms.R;

public class UpgradeViewHolder extends RecyclerView.ViewHolder {

    public final IUpgradeViewHolderListener listener;
    /**
     * Read at click time, so changing it after construction changes which callback a tap fires.
     */
    public boolean isPremium;

    public UpgradeViewHolder(IUpgradeViewHolderListener listener, @NonNull View itemView, boolean isPremium) {
        super(itemView);
        this.listener = listener;
        this.isPremium = isPremium;

        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.premiumOrRegisterBanner)
    public void onBannerClicked() {
        // With no listener, taps are ignored.
        if (listener != null) {
            if (isPremium) {
                listener.onPremiumBannerClicked();
            } else {
                listener.onRegisterBannerClicked();
            }
        }
    }

    public void bind() {
    }

    public interface IUpgradeViewHolderListener {
        void onPremiumBannerClicked();

        void onRegisterBannerClicked();
    }
}
