/*
 * Robolectric checks of shared helpers: MediaUtils and VideoUtils must format sizes identically,
 * MediaUtils formats durations as minutes and seconds, and SampleSizeCalculator picks a decode
 * sample size from the bounds in BitmapFactory.Options.
 */
package com.obnero.transfer.util;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void sizesTakeTheNextUnitOnlyAbove1024() {
        // 1024 stays "1024 B" and 1048576 shows as "1024.00 KB": the next unit is taken only once
        // the size exceeds 1024 of the smaller one.
        long[] sizes = {1024, 1536, 1048576, 5L << 20, 3L << 30};
        String[] shown = {"1024 B", "1.50 KB", "1024.00 KB", "5.00 MB", "3.00 GB"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(shown[i], MediaUtils.formatSize(sizes[i]));
            assertEquals(shown[i], VideoUtils.formatSize(sizes[i]));
        }
    }

    @Test
    public void durationsShowMinutesAndWholeSeconds() {
        assertEquals("03:05", MediaUtils.formatDuration(185000));
        // Seconds are truncated, not rounded: 999 ms is 00:00 and 59999 ms is 00:59.
        assertEquals("00:00", MediaUtils.formatDuration(999));
        assertEquals("00:59", MediaUtils.formatDuration(59999));
        // Minutes are not wrapped into hours, so 7500000 ms shows as 125:00.
        assertEquals("125:00", MediaUtils.formatDuration(7500000));
    }

    @Test
    public void albumArtIsSampledDownToAbout200() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 200;
        options.outHeight = 150;
        assertEquals(1, SampleSizeCalculator.calculateInSampleSize(options));
        options.outWidth = 1600;
        options.outHeight = 1200;
        // Bounds of 1600×1200 give a sample size of 4, while 200×150 needs no reduction and gives
        // 1.
        assertEquals(4, SampleSizeCalculator.calculateInSampleSize(options));
    }
}
