// Stand-in for Audience Network's ad views on screen: a solid box with a centred white "Ad".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

class Placeholder extends TextView {
    /** The box is as wide as its parent and heightDp high. */
    Placeholder(Context context, int heightDp) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(heightDp * getResources().getDisplayMetrics().density)));
    }
}
