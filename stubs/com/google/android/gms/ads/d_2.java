// Stand-in for Google Mobile Ads' ad request, built through d_2.a_2; it carries nothing.
package com.google.android.gms.ads;

public final class d_2 {
    d_2() {
    }

    /** Builder: a() builds the request. */
    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
