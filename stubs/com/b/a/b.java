// Stand-in for the status-bar tint helper's bar view, a plain view coloured by BaseActivity.
package com.b.a;

import android.content.Context;
import android.view.View;

public final class b extends View {

    public b(Context context) {
        super(context);
    }
}
