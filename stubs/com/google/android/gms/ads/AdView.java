// Stand-in for the AdMob banner AdView: loading shows a blank placeholder bar, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;
    private View placeholder;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds after one main-looper post, showing a grey 50dp bar, unlike AdMob, which
     * fetches over the network and can fail.
     */
    public void loadAd(AdRequest request) {
        if (placeholder == null) {
            placeholder = new View(getContext());
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placeholder != null && listener != null) listener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        if (placeholder != null) removeView(placeholder);
        placeholder = null;
    }
}
