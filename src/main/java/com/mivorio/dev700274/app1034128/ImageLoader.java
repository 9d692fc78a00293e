/*
 * Loads bitmaps from the app's assets on a background thread and keeps them in an in-memory cache
 * of soft references. load answers at once when a cached bitmap is still held; otherwise it queues
 * a request, makes sure the worker thread is running, and returns null. The worker drains the
 * queue, answering cache hits or decoding the asset within size limits, caches each decoded
 * bitmap, and posts the callback to the handler of the thread that built the loader. The request
 * queue and the thread field are shared between callers and the worker and guarded by the loader's
 * monitor.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {

    @SuppressWarnings("unused")
    private static final String TAG = "com.mivorio.dev700274.app1034128.ImageLoader";

    /**
     * The constructor builds a Handler with no looper argument, so this must be called on a thread
     * that has a Looper, normally the main thread.
     */
    public static ImageLoader create(final Context context) {
        return new ImageLoader(new MemoryBitmapCache(), context);
    }

    ////////////////////////////////////////////////////////////////////////////

    protected interface BitmapCache {
        Bitmap get(String path);
        void put(String path, Bitmap bitmap);
        boolean contains(String path);
    }

    ////////////////////////////////////////////////////////////////////////////

    protected static final class MemoryBitmapCache implements BitmapCache {
        /**
         * Soft references let the garbage collector reclaim bitmaps under memory pressure, so a
         * path can stay present while its bitmap is gone: contains may be true while get returns
         * null.
         */
        private final HashMap<String, SoftReference<Bitmap>> entries = new HashMap<>();
        public MemoryBitmapCache() {}
        @Override
        public final synchronized Bitmap get(final String path) {
            // Expects the path to be present, so callers check contains first; for an absent path
            // the map returns null and dereferencing it throws NullPointerException.
            return entries.get(path).get();
        }
        @Override
        public final synchronized void put(final String path, final Bitmap bitmap) {
            entries.put(path, new SoftReference<>(bitmap));
        }
        @Override
        public final synchronized boolean contains(final String path) {
            return entries.containsKey(path);
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    public interface LoadCallback {
        void onBitmapLoaded(final BitmapDrawable drawable);
    }

    ////////////////////////////////////////////////////////////////////////////

    final class ImageRequest {
        final String path;
        final LoadCallback callback;
        public ImageRequest(final String p, final LoadCallback c) {
            path = p;
            callback = c;
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    final BitmapCache cache;

    private final ArrayList<ImageRequest> queue;
    private final Handler mainHandler;
    private final LoaderTask loaderTask;
    /**
     * Held weakly so the loader does not keep the context alive; once it is collected, requests
     * that miss the cache are dropped.
     */
    private WeakReference<Context> contextRef;
    /**
     * A Java Thread can be started only once, so a finished worker is replaced with a fresh Thread
     * running the same task.
     */
    private Thread thread;

    private ImageLoader(final BitmapCache cache, final Context context) {
        mainHandler = new Handler();
        loaderTask = new LoaderTask();
        thread = new Thread(loaderTask);
        this.cache = cache;
        queue = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    /**
     * On a cache hit with a live bitmap the drawable comes back at once and the callback is not
     * used; otherwise the result is null and the callback later receives the drawable on the
     * handler's thread. A cached path whose bitmap was reclaimed falls through and is decoded
     * again.
     */
    public final synchronized BitmapDrawable load(final String path, final LoadCallback callback) {
        if (cache.contains(path)) {
            final Bitmap bitmap = cache.get(path);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        final ImageRequest request = new ImageRequest(path, callback);
        queue.add(request);

        // A worker that is already running picks up the new request from the queue, so only a
        // never-started or finished thread needs starting here.
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        } else if (thread.getState() == Thread.State.TERMINATED) {
            thread = new Thread(loaderTask);
            thread.start();
        }

        return null;
    }

    ////////////////////////////////////////////////////////////////////////////

    final class LoaderTask implements Runnable {

        private LoaderTask() {
        }

        @Override
        public final void run() {
            // A replacement thread can start while the old one is still leaving this method; the
            // task's monitor keeps the two from draining the queue at the same time.
            synchronized (this) {
                while (true) {
                    final ImageRequest request;
                    // The worker leaves under load()'s lock and leaves a new thread behind, so a
                    // request that load() queues meanwhile starts that thread.
                    synchronized (ImageLoader.this) {
                        if (queue.isEmpty()) {
                            thread = new Thread(loaderTask);
                            return;
                        }
                        request = queue.remove(0);
                    }
                    if (request == null) return;

                    // The same path can be queued twice before its first decode ends, and the
                    // later request is then answered from the cache instead of decoding the asset
                    // again.
                    if (cache.contains(request.path)) {
                        Bitmap bitmap = cache.get(request.path);
                        if (bitmap != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    if (request.callback != null) {
                                        // The cache is read again when the posted task runs, so
                                        // the callback is skipped if the bitmap was reclaimed
                                        // after posting.
                                        final Bitmap bitmap = cache.get(request.path);
                                        if (bitmap != null) {
                                            request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                        }
                                    }
                                }
                            });
                            continue;
                        }
                    }

                    final Context context = contextRef != null ? contextRef.get() : null;
                    // Without a context the assets cannot be opened, so the request is dropped and
                    // its callback is never called.
                    if (context == null) continue;

                    try {
                        final AssetManager am = context.getResources().getAssets();
                        final InputStream is = am.open(request.path);
                        try {
                            // When no limits are set, both maximum dimensions take the value
                            // MemoryInfo.getMemoryClass returns, provided it is positive; a return
                            // of 64 makes both limits 64.
                            if (!BitmapDecoder.hasSizeLimits()) {
                                final int memClass = MemoryInfo.getMemoryClass();
                                if (memClass > 0) {
                                    BitmapDecoder.maxWidth = BitmapDecoder.maxHeight = memClass;
                                }
                            }
                            final Bitmap bitmap = BitmapDecoder.decodeSampled(is, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());
                            // A null decode caches nothing and posts no callback.
                            if (bitmap != null) {
                                cache.put(request.path, bitmap);
                                // The drawable is built here with the context's resources, so the
                                // callback gets it even if the soft reference is cleared before
                                // the posted task runs.
                                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                mainHandler.post(new Runnable() {
                                    public final void run() {
                                        if (request.callback != null) {
                                            request.callback.onBitmapLoaded(drawable);
                                        }
                                    }
                                });
                            }
                        } finally {
                            // Closes the stream whether decoding succeeds or throws.
                            is.close();
                        }
                    } catch (final IOException e) {
                        // unreadable asset: skip this request
                    }
                }
            }
        }

    }

}
