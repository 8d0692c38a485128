// Stand-in for Audience Network's ad type: what listeners receive and callers compare by identity.
package com.facebook.ads;

public interface Ad {
}
