/*
 * Keeps one process-wide instance on the application context. It downloads the first part of a
 * video url into a file under the cache folder on an io thread. A url is fetched once until its
 * fetch fails or release is called. All fetches share one CompositeDisposable, so release can stop
 * them together.
 */
package com.obveto.android.micro_video.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the start of the videos about to be played into the cache folder, off the main thread,
 * once each; release stops the fetches still running.
 */
public final class PreloadManager {
    private static final int PRELOAD_BYTES = 512 * 1024;
    private static PreloadManager instance;

    private final File folder;
    private final Set<String> preloaded = new HashSet<>();
    private CompositeDisposable running = new CompositeDisposable();

    private PreloadManager(Context context) {
        folder = new File(context.getCacheDir(), "video-preload");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no screen.
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void preload(String url) {
        // Set.add returns false for a url already taken, so repeats return here. The url is
        // recorded before the fetch starts, so a second call during a running fetch also returns.
        if (TextUtils.isEmpty(url) || !preloaded.add(url)) {
            return;
        }
        running.add(Observable.create((io.reactivex.ObservableOnSubscribe<File>) emitter -> {
            // The file is named by the url's hash code in hex, so the same url always writes, and
            // overwrites, the same file.
            File file = new File(folder, Integer.toHexString(url.hashCode()));
            folder.mkdirs();
            try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                // Reading stops at PRELOAD_BYTES, on disposal, or at the end of the stream. The
                // size check comes before each read, so with partial reads the file can end up to
                // 8191 bytes past 524288.
                for (int n; total < PRELOAD_BYTES && !emitter.isDisposed() && (n = in.read(buffer)) > 0; total += n) {
                    out.write(buffer, 0, n);
                }
            }
            emitter.onNext(file);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(file -> {
        }, error -> forget(url)));
    }

    /**
     * This runs from the io thread when a fetch fails, letting a later preload try the url again.
     * It is synchronized like the other methods that touch preloaded.
     */
    private synchronized void forget(String url) {
        preloaded.remove(url);
    }

    public synchronized void release() {
        running.dispose();
        // A disposed CompositeDisposable disposes anything added to it later, so fetches after
        // release need a fresh one. Clearing the set lets every url be fetched again.
        running = new CompositeDisposable();
        preloaded.clear();
    }
}
