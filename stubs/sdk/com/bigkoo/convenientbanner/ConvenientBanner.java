// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner): the banner view the cruise screen looks up in its layout.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConvenientBanner extends RelativeLayout {
    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
