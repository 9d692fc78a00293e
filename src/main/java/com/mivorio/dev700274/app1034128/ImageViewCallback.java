/*
 * Delivers a loaded drawable into an ImageView only if the view still carries the tag the load was
 * started for.
 */
package com.mivorio.dev700274.app1034128;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements ImageLoader.LoadCallback {

    /**
     * A soft reference lets the view be collected while a load is pending. A cleared reference
     * simply drops the result.
     */
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public ImageViewCallback(final ImageView imageView, final String expectedTag) {
        this.imageViewRef = new SoftReference<ImageView>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(final BitmapDrawable drawable) {
        final ImageView imageView = this.imageViewRef.get();
        if (imageView != null) {
            final Object potentialTag = imageView.getTag();
            if (potentialTag instanceof String) {
                final String realTag = (String) potentialTag;
                // A changed or missing tag drops the drawable. Clearing the tag after a match
                // stops a second callback with the same tag from applying.
                if (realTag.equalsIgnoreCase(this.expectedTag)) {
                    imageView.setImageDrawable(drawable);
                    imageView.setTag(null);
                }
            }
        }
    }
}
