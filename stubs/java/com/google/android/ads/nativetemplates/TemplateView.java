// Stand-in for the native-ad TemplateView (not served here): a plain frame, as no native ad loads.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing, unlike the real template.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
