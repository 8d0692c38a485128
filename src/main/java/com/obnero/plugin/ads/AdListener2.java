package com.obnero.plugin.ads;

public interface AdListener2 {
}
