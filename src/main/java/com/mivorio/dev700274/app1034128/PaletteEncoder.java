/*
 * Glide encoder that writes a single zero byte before delegating to the wrapped palette encoder.
 * The zero byte lets PaletteAwareDecoder tell a cached palette from image bytes.
 */
package com.mivorio.dev700274.app1034128;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(final ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> resource, final OutputStream outputStream) {
        try {
            // The marker must come first. An IOException in this block makes encode return false
            // instead of throwing.
            outputStream.write(0);
            return this.paletteEncoder.encode(resource, outputStream);
        } catch (final IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(final Resource<Palette> resource, final OutputStream outputStream) {
        return encodePalette(resource, outputStream);
    }
}
