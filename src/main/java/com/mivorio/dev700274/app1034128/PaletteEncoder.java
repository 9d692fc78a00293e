package com.mivorio.dev700274.app1034128;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements f {
    private final f<b> paletteEncoder;

    public PaletteEncoder(final f<b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(l<b> resource, final OutputStream outputStream) {
        try {
            // The zero marker goes first to match PaletteAwareDecoder's peek, so cached data is
            // not read as image bytes.
            outputStream.write(0);
            return this.paletteEncoder.a(resource, outputStream);
        } catch (final IOException e) {
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(final Object object, final OutputStream outputStream) {
        return encodePalette((l<b>) object, outputStream);
    }
}
