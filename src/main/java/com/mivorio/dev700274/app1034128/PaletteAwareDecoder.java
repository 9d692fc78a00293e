package com.mivorio.dev700274.app1034128;

import android.graphics.Bitmap;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteAwareDecoder implements e {
    private final e<InputStream, b> paletteDecoder;
    private final e<InputStream, Bitmap> bitmapDecoder;

    public PaletteAwareDecoder(final e<InputStream, b> paletteDecoder,
                               final e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private l<b> decodePalette(InputStream source, final int width, final int height) throws IOException {
        // One byte must be peeked and put back, so unmarkable streams are wrapped in a buffer.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        source.mark(1);
        // A leading zero byte marks a cached palette; anything else is image data
        final boolean isBitmap = source.read() != 0;
        source.reset();
        // An empty stream reads -1, which is not zero, so it also takes the bitmap path.
        if (isBitmap) {
            final l<Bitmap> bitmapResource = this.bitmapDecoder.a(source, width, height);
            try {
                b.a paletteBuilder = new b.a(bitmapResource.a())
                        .a();
                b palette = paletteBuilder.a(PaletteTargets.first)
                        .a(PaletteTargets.second)
                        .a(PaletteTargets.third)
                        .a(PaletteTargets.fourth)
                        .a(PaletteTargets.fifth)
                        .a(PaletteTargets.sixth)
                        .a(PaletteTargets.seventh)
                        .a(PaletteTargets.eighth)
                        .b();
                // When the first build finds no swatches, the palette is rebuilt with the same
                // eight targets after paletteBuilder.a is cleared.
                boolean noSwatches =
                        Collections.unmodifiableList(palette.a).isEmpty();
                if (noSwatches) {
                    paletteBuilder = new b.a(bitmapResource.a())
                            .a()
                            .a(PaletteTargets.first)
                            .a(PaletteTargets.second)
                            .a(PaletteTargets.third)
                            .a(PaletteTargets.fourth)
                            .a(PaletteTargets.fifth)
                            .a(PaletteTargets.sixth)
                            .a(PaletteTargets.seventh)
                            .a(PaletteTargets.eighth);
                    paletteBuilder.a.clear();
                    palette = paletteBuilder.b();
                }
                return new c_2<>(palette);
            } finally {
                // c() runs on the bitmap result even when building the palette throws.
                bitmapResource.c();
            }
        } else {
            // Consumes the zero marker peeked above, so paletteDecoder sees only what
            // PaletteEncoder wrote after it.
            if (source.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return this.paletteDecoder.a(source, width, height);
        }
    }

    @Override
    public final l a(final Object object, final int width, final int height) throws IOException {
        return decodePalette((InputStream) object, width, height);
    }

    @Override
    public final String a() {
        // The simple class name serves as this decoder's identifier.
        return PaletteAwareDecoder.class.getSimpleName();
    }
}
