/*
 * Checks three small helpers under Robolectric with native graphics, so drawables really rasterise
 * into bitmaps whose pixels can be read back. The tests cover how a charset is resolved from a
 * connection's content type, how a tint is applied to one menu item's icon, and how an audio item
 * round-trips through a parcel. Each test builds its own inputs: a stub connection with fixed
 * header values, a menu made directly with the framework's MenuBuilder, and freshly obtained
 * parcels.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryCallsTest {

    /**
     * The anonymous connection's connect does nothing and its two headers are fixed, so no network
     * is touched; the URL is there only because the constructor needs one.
     */
    private static URLConnection connection(final String encoding, final String type) throws IOException {
        return new URLConnection(new URL("http://localhost/")) {
            @Override public void connect() { }
            @Override public String getContentEncoding() { return encoding; }
            @Override public String getContentType() { return type; }
        };
    }

    @Test
    public void charsetComesFromContentTypeElseDefault() throws IOException {
        // The content encoding is set to gzip here, and the assertion expects it to have no
        // bearing on the charset taken from the type.
        assertEquals("UTF-8", ContentCharsetResolver.resolveCharset(connection("gzip", "text/html; charset=UTF-8"), "D"));
        // The expected result shows the parameter name matched regardless of case, with later
        // parameters such as q ignored.
        assertEquals("ISO-8859-1", ContentCharsetResolver.resolveCharset(connection(null, "text/html; CharSet=ISO-8859-1; q=1"), "D"));
        // An empty charset value, a type with no charset, a null type and a null connection are
        // all expected to give back the default argument.
        assertEquals("D", ContentCharsetResolver.resolveCharset(connection(null, "text/html; charset="), "D"));
        assertEquals("D", ContentCharsetResolver.resolveCharset(connection(null, "text/html"), "D"));
        assertEquals("D", ContentCharsetResolver.resolveCharset(connection(null, null), "D"));
        assertEquals("D", ContentCharsetResolver.resolveCharset(null, "D"));
    }

    /** The icon's shape below its word. */
    private static int shape(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Bounds must be set first, because a drawable whose bounds are still empty draws nothing.
        drawable.setBounds(0, 0, 64, 48);
        drawable.draw(new Canvas(bitmap));
        // Reads the ARGB colour at the middle column, near the bottom of the 48-pixel-high bitmap.
        return bitmap.getPixel(32, 38);
    }

    @Test
    public void tintReachesOnlyTheTintedItem() {
        Context context = RuntimeEnvironment.getApplication();
        MenuBuilder menu = new MenuBuilder(context);
        // Both items use the same drawable resource, and drawables from one resource can share
        // state, so the later checks would catch a tint that spreads to them.
        MenuItem tinted = menu.add("tinted").setIcon(R.drawable.ic_share_black_24dp);
        MenuItem other = menu.add("other").setIcon(R.drawable.ic_share_black_24dp);
        MenuItem bare = menu.add("bare");

        MenuIconTinter.tintMenuIcon(tinted, Color.RED);
        // An item with no icon, and a null item, must both be accepted without throwing.
        MenuIconTinter.tintMenuIcon(bare, Color.RED);
        MenuIconTinter.tintMenuIcon(null, Color.RED);

        assertEquals(Color.RED, shape(tinted.getIcon()));
        assertEquals(Color.rgb(0xEE, 0xEE, 0xEE), shape(other.getIcon()));
        assertEquals(Color.rgb(0xEE, 0xEE, 0xEE), shape(context.getDrawable(R.drawable.ic_share_black_24dp)));
        assertNull(bare.getIcon());
    }

    @Test
    public void audioItemSurvivesParcelling() {
        Parcel parcel = Parcel.obtain();
        // The item is built from an empty parcel and written out again, so reading must cope with
        // a parcel that holds no data.
        AudioItem.CREATOR.createFromParcel(Parcel.obtain()).writeToParcel(parcel, 0);
        // Rewinds the parcel so the second read starts at the bytes just written.
        parcel.setDataPosition(0);
        assertTrue(AudioItem.CREATOR.createFromParcel(parcel) instanceof AudioItem);
        assertEquals(2, AudioItem.CREATOR.newArray(2).length);
        parcel.recycle();
    }
}
