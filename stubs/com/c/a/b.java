// Stand-in for the analytics SDK that BaseActivity reports pages to; it sends nothing anywhere.
package com.c.a;

import android.content.Context;

public final class b {

    /**
     * A page was resumed.
     */
    public static void b(Context context) {
    }

    /**
     * A page was paused.
     */
    public static void a(Context context) {
    }
}
