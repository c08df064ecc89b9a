/*
 * Loads bitmaps from the app's assets off the calling thread and returns them through callbacks
 * posted to the creating thread's Handler. loadDrawable answers from the soft-reference cache when
 * it can; otherwise it queues a request and makes sure a worker thread is running. The one
 * LoadWorker drains the shared queue, decodes each asset, fills the cache and posts the callback.
 * The queue lock guards both the queue and the replacement of the thread field, so loadDrawable
 * and the worker agree on whether a new thread has to be started.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapLoader {

    private static final String TAG = BitmapLoader.class.getName();

    protected static interface BitmapCache  {

        public abstract Bitmap get(String path);

        public abstract void  put(String path, Bitmap b);

        public abstract boolean contains(String path);

    }

    /**
     * Entries hold SoftReferences, so contains can be true while get returns null after the
     * bitmap has been reclaimed; callers check both.
     */
    protected static final class SoftBitmapCache implements BitmapCache{

        public SoftBitmapCache() {
        }

        private final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<>();

        /**
         * Call only once contains(path) is true, since the map lookup is dereferenced directly;
         * even then the result is null if the soft reference was cleared.
         */
        @Override
        public final synchronized Bitmap get(String path) {
            Bitmap b = bitmaps.get(path).get();
            return b;
        }

        @Override
        public final synchronized void put(String path, Bitmap b) {
            bitmaps.put(path, new SoftReference<>(b));
        }

        @Override
        public final synchronized boolean contains(String path) {
            return bitmaps.containsKey(path);
        }
    }

    public static interface BitmapCallback {
        public abstract void onBitmapLoaded(BitmapDrawable bitmapdrawable);
    }

    /**
     * The constructor builds its Handler with no Looper argument, so create must run on a thread
     * that has a Looper; every callback is posted to that thread.
     */
    public static BitmapLoader create(Context context) {
        return new BitmapLoader(new SoftBitmapCache(), context);
    }

    private BitmapLoader(BitmapCache bitmapcache, Context context) {
        handler = new Handler();
        worker = new LoadWorker();
        thread = new Thread(worker);
        cache = bitmapcache;
        queue = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    /**
     * On a live cache hit this returns the drawable at once and never calls callback. Otherwise it
     * returns null, and callback gets the drawable on the Handler's thread if the asset later
     * decodes. A path queued twice is decoded once; the second request is served from the cache.
     */
    public final BitmapDrawable loadDrawable(String path, BitmapCallback callback) {
        if (cache.contains(path)) {
            Bitmap bitmap = cache.get(path);
            if (bitmap != null)
                return new BitmapDrawable(bitmap);
        }
        LoadRequest req = new LoadRequest(path, callback);
        synchronized (queue) {
            queue.add(req);
            // A Thread can be started only once, so the worker leaves a new Thread running the
            // same LoadWorker when it finds the queue empty, and a finished one is replaced too.
            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            } else if (thread.getState() == Thread.State.TERMINATED) {
                thread = new Thread(worker);
                thread.start();
            }
        }
        return null;
    }

    final BitmapCache cache;
    private final Handler handler;
    private final ArrayList<LoadRequest> queue;
    private final LoadWorker worker;
    /**
     * Held weakly so queued work does not keep the Context alive; once it is cleared, remaining
     * requests are dropped without any callback.
     */
    private WeakReference<Context> contextRef;
    private Thread thread;

    final class LoadRequest {
        final String path;
        final BitmapCallback callback;

        public LoadRequest(String fileName, BitmapCallback cb) {
            this.path = fileName;
            this.callback = cb;
        }

    }

    final class LoadWorker implements Runnable {
        private LoadWorker() {
        }

        @Override
        public final void run() {
            // Every thread runs this same worker object, so locking it stops a replacement thread
            // from draining the queue while an older one is still inside the loop.
            synchronized (this) {

                // Drains requests front to back until the queue is empty; the thread then ends.
                // The queue is read under the lock that loadDrawable adds under. Finding it empty,
                // the worker leaves a new thread for loadDrawable to start, so a request added
                // while this thread ends is not left waiting.
                while (true) {
                    final LoadRequest request;
                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            thread = new Thread(worker);
                            break;
                        }
                        request = queue.remove(0);
                    }
                    if (request == null)
                        break;
                    // Already cached, for example the same path queued twice, so decoding is
                    // skipped. The posted runnable reads the cache again because the soft
                    // reference can be cleared before it runs, and then no callback fires.
                    if (cache.contains(request.path) && cache.get(request.path) != null)
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                Bitmap bitmap;
                                if (request.callback != null
                                        && (bitmap = cache.get(request.path)) != null)
                                    request.callback.onBitmapLoaded(
                                            new BitmapDrawable(bitmap));
                            }
                        });
                    else {
                        Context context;
                        if (contextRef != null)
                            context = contextRef.get();
                        else context = null;
                        if (context != null) {
                            try {
                                InputStream inputStream = context
                                        .getResources().getAssets()
                                        .open(request.path);
                                try {
                                    // A null result is neither cached nor reported, so the
                                    // callback for this path never fires.
                                    Bitmap bitmap = BitmapSampler
                                            .decodeSampledBitmap(inputStream);
                                    if (bitmap != null) {
                                        cache.put(request.path, bitmap);
                                        final BitmapDrawable drawable = new BitmapDrawable(
                                                context.getResources(), bitmap);
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (request.callback != null)
                                                    request.callback
                                                            .onBitmapLoaded(drawable);
                                            }
                                        });
                                    }
                                } finally {
                                    // Closes the asset stream whether or not decoding throws; an
                                    // exception from close falls to the IOException handler below.
                                    inputStream.close();
                                }
                            } catch (IOException e) {
                                // A missing or unreadable asset drops only this request without a
                                // callback, and the loop moves on to the next one.
                                continue;
                            }
                        }
                    }
                }
            }
        }
    }
}
