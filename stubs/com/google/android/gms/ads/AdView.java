/*
 * Stand-in for the ad service's banner view: no ad service is rebuilt here. It shows a plain
 * placeholder banner once an ad is loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        setTextColor(Color.DKGRAY);
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad banner (stand-in)");
    }

    public void pause() {
    }
}
