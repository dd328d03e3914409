// Stand-in for io.mattcarroll.hover.Content (the Hover floating-menu library), which is not served
// here. The view a menu section shows when the hover menu is expanded.
package io.mattcarroll.hover;

import android.view.View;

import androidx.annotation.NonNull;

public interface Content {

    @NonNull
    View getView();

    boolean isFullscreen();

    void onShown();

    void onHidden();
}
