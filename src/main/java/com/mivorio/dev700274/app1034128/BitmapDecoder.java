/*
 * Decodes a bitmap from a stream at reduced size. A first pass reads only the image dimensions. A
 * power-of-two sample size is then chosen so both sides fit the requested size, capped by maxWidth
 * and maxHeight (2048 when unset). A second pass decodes the pixels. The stream must support reset
 * back to its start for that second pass to read the image again.
 */
package com.mivorio.dev700274.app1034128;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {
    /**
     * Zero or negative means unset, and the getters then fall back to 2048.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    public static int getMaxWidth() {
        return (maxWidth > 0) ? maxWidth : 2048;
    }

    public static int getMaxHeight() {
        return (maxHeight > 0) ? maxHeight : 2048;
    }

    public static boolean hasSizeLimits() {
        return (maxWidth > 0) && (maxHeight > 0);
    }

    private static int calculateSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        final int absoluteMaxWidth = getMaxWidth();
        final int absoluteMaxHeight = getMaxHeight();

        // Example: a 4000x3000 image with a 1000x1000 request tries 1, 2 and 4. At 4 the sides
        // become 1000 and 750, which both fit, so 4 is returned.
        final int dynamicMaxWidth = (reqWidth > absoluteMaxWidth)
                ? absoluteMaxWidth
                : reqWidth;
        final int dynamicMaxHeight = (reqHeight > absoluteMaxHeight)
                ? absoluteMaxHeight
                : reqHeight;
        int inSampleSize = 1;

        while ((height / inSampleSize > dynamicMaxHeight)
                || (width / inSampleSize > dynamicMaxWidth)) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(final InputStream stream, final int reqWidth, final int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            stream.reset();
        } catch (final IOException e) {

        }
        return BitmapFactory.decodeStream(stream, null, options);
    }
}
