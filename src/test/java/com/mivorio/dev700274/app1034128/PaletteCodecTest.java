/*
 * Tests PaletteAwareDecoder and PaletteEncoder built from Glide's decoder and encoder types. Image
 * bytes go through Glide's own stream decoder, wrapped so that it counts recycled bitmap
 * resources. A stored palette uses a small format of two ints, colour then population, which
 * storedPalettes reads and paletteWriter writes. JUnit creates a new instance for each test, so
 * the recycled counter starts at zero every time. It shows whether the bitmap path ran and whether
 * its bitmap was released afterwards.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteCodecTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Incremented by the wrapped resource's recycle; it stays 0 when no decoded bitmap resource
     * was released.
     */
    private int recycled = 0;

    /** Glide's own stream decoder, counting the bitmap resources it sees recycled. */
    private final ResourceDecoder<InputStream, Bitmap> bitmaps = new ResourceDecoder<InputStream, Bitmap>() {
        private final StreamBitmapDecoder glide = new StreamBitmapDecoder(context);

        @Override
        public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
            final Resource<Bitmap> decoded = glide.decode(source, width, height);
            return new Resource<Bitmap>() {
                @Override public Bitmap get() { return decoded.get(); }
                @Override public int getSize() { return decoded.getSize(); }
                // Counts the call before handing it on, so a recycle is counted even if the
                // delegate throws.
                @Override public void recycle() { recycled++; decoded.recycle(); }
            };
        }

        @Override
        public String getId() {
            return "bitmaps";
        }
    };

    /** A palette stored as its first swatch's colour and population. */
    private final ResourceDecoder<InputStream, Palette> storedPalettes = new ResourceDecoder<InputStream, Palette>() {
        @Override
        public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
            DataInputStream in = new DataInputStream(source);
            // Reads two big-endian ints in the same order paletteWriter writes them: first the RGB
            // value, then the population.
            Palette.Swatch swatch = new Palette.Swatch(in.readInt(), in.readInt());
            return new SimpleResource<>(Palette.from(Collections.singletonList(swatch)));
        }

        @Override
        public String getId() {
            return "stored";
        }
    };

    private final ResourceEncoder<Palette> paletteWriter = new ResourceEncoder<Palette>() {
        @Override
        public boolean encode(Resource<Palette> data, OutputStream os) {
            try {
                DataOutputStream out = new DataOutputStream(os);
                // Only the first swatch is kept, so the palette must hold at least one; any
                // further swatches are dropped.
                Palette.Swatch swatch = data.get().getSwatches().get(0);
                out.writeInt(swatch.getRgb());
                out.writeInt(swatch.getPopulation());
                return true;
            } catch (IOException e) {
                // Turns a write failure into a false result rather than an exception.
                return false;
            }
        }

        @Override
        public String getId() {
            return "writer";
        }
    };

    private Palette decode(InputStream stream) throws IOException {
        // The stored-palette decoder is passed first and the bitmap decoder second, and the size
        // asked for is 64 by 64.
        return new PaletteAwareDecoder(storedPalettes, bitmaps).decode(stream, 64, 64).get();
    }

    @Test
    public void imageBytesGiveAPaletteAndRecycleTheBitmap() throws IOException {
        Palette palette = decode(context.getAssets().open("Gallery217675/gallery_0/photo_1.jpg"));
        assertFalse(palette.getSwatches().isEmpty());
        int vibrant = palette.getSwatchForTarget(Target.VIBRANT).getRgb();
        // The sample photo is expected to give a strongly red vibrant swatch: red above 150 and
        // green below 100.
        assertTrue(Color.red(vibrant) > 150 && Color.green(vibrant) < 100);
        // Exactly one recycle shows the decoded bitmap was released once, after the palette was
        // built from it.
        assertEquals(1, recycled);
    }

    @Test
    public void imageThatTheFiltersEmptyIsRetriedWithoutThem() throws IOException {
        // A solid white image, encoded to PNG in memory, so that Palette's default colour filters
        // leave it with no swatches.
        Bitmap white = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.PNG, 100, png);
        Palette palette = decode(new ByteArrayInputStream(png.toByteArray()));
        // The expected result is a single near-white swatch, red above 240, which could only come
        // from a second pass without filters.
        assertEquals(1, palette.getSwatches().size());
        assertTrue(Color.red(palette.getSwatches().get(0).getRgb()) > 240);
        assertEquals(1, recycled);
    }

    @Test
    public void encodedPaletteStartsWithTheMarkerAndDecodesBack() throws IOException {
        Palette.Swatch swatch = new Palette.Swatch(Color.rgb(10, 20, 30), 42);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(paletteWriter).encode(new SimpleResource<>(Palette.from(Collections.singletonList(swatch))), out));
        byte[] bytes = out.toByteArray();
        // The encoder puts a zero byte ahead of the writer's output.
        assertEquals(0, bytes[0]);
        // That gives 1 marker byte plus two 4-byte ints: 1 + 4 + 4 = 9.
        assertEquals(9, bytes.length);

        // A stream that can't be marked is buffered for the peek.
        InputStream unmarkable = new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        // The decoder must recognise the leading marker and take the stored path, giving back the
        // same colour and a population of 42.
        Palette.Swatch back = decode(unmarkable).getSwatches().get(0);
        assertEquals(swatch.getRgb(), back.getRgb());
        assertEquals(42, back.getPopulation());
        // No bitmap resource was recycled, which matches the bytes being read as a stored palette
        // rather than as an image.
        assertEquals(0, recycled);
    }
}
