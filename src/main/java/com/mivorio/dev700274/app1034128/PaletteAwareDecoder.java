/*
 * Glide decoder that yields a Palette from a stream holding either image bytes or a cached palette
 * written with a leading zero byte. It peeks at one byte to choose a path. Image data is decoded
 * to a bitmap at the given width and height, and a palette is generated from it. Cached data has
 * its marker consumed and is passed to the wrapped palette decoder. PaletteEncoder writes that
 * zero byte.
 */
package com.mivorio.dev700274.app1034128;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteAwareDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteAwareDecoder(final ResourceDecoder<InputStream, Palette> paletteDecoder,
                               final ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * Wrapping in a BufferedInputStream makes mark and reset available for the one-byte peek. The
     * wrapper is then passed on to whichever decoder runs.
     */
    private Resource<Palette> decodePalette(InputStream source, final int width, final int height) throws IOException {
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 is enough, because only one byte is read before reset.
        source.mark(1);
        // A leading zero byte marks a cached palette; anything else is image data
        final boolean isBitmap = source.read() != 0;
        source.reset();
        // An empty stream reads -1, which is not zero, so it takes this bitmap path.
        if (isBitmap) {
            final Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height);
            try {
                // clearTargets drops the builder's default targets, so only the eight listed,
                // including the two from PaletteTargets, are scored.
                Palette.Builder paletteBuilder = new Palette.Builder(bitmapResource.get())
                        .clearTargets();
                Palette palette = paletteBuilder.addTarget(Target.VIBRANT)
                        .addTarget(Target.LIGHT_VIBRANT)
                        .addTarget(Target.DARK_VIBRANT)
                        .addTarget(Target.MUTED)
                        .addTarget(Target.LIGHT_MUTED)
                        .addTarget(Target.DARK_MUTED)
                        .addTarget(PaletteTargets.DOMINANT)
                        .addTarget(PaletteTargets.NEUTRAL)
                        .generate();
                // When the first build finds no swatches, the palette is rebuilt with the same
                // eight targets after its filters are cleared.
                if (palette.getSwatches().isEmpty()) {
                    paletteBuilder = new Palette.Builder(bitmapResource.get())
                            .clearTargets()
                            .addTarget(Target.VIBRANT)
                            .addTarget(Target.LIGHT_VIBRANT)
                            .addTarget(Target.DARK_VIBRANT)
                            .addTarget(Target.MUTED)
                            .addTarget(Target.LIGHT_MUTED)
                            .addTarget(Target.DARK_MUTED)
                            .addTarget(PaletteTargets.DOMINANT)
                            .addTarget(PaletteTargets.NEUTRAL);
                    paletteBuilder.clearFilters();
                    palette = paletteBuilder.generate();
                }
                // The palette is wrapped as a plain resource. The finally block recycles the
                // bitmap before this value reaches the caller.
                return new SimpleResource<>(palette);
            } finally {
                // recycle() runs on the bitmap result even when building the palette throws.
                bitmapResource.recycle();
            }
        } else {
            // Re-reads the marker byte that reset put back, so paletteDecoder starts at the first
            // payload byte.
            if (source.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return this.paletteDecoder.decode(source, width, height);
        }
    }

    @Override
    public final Resource<Palette> decode(final InputStream source, final int width, final int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public final String getId() {
        // The id is the simple class name, PaletteAwareDecoder.
        return PaletteAwareDecoder.class.getSimpleName();
    }
}
