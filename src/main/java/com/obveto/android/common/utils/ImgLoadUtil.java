/*
 * Each call reads the whole image over a plain URL connection on an RxJava io thread, decodes it
 * there, and hands the bitmap to the main thread. The view's tag records the latest address, so
 * when a view is given another url before an earlier load finishes, the late bitmap is not shown.
 * Every wrapper comes down to the five-argument loadImage.
 */
package com.obveto.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a network image in an ImageView: fetched and decoded off the main thread, then set; a
 * failed or empty address leaves the view as it was.
 */
public final class ImgLoadUtil {
    private ImgLoadUtil() {
    }

    public static void loadImage(Context context, String url, ImageView view) {
        // Width and height 0 mean no size, so the full image is decoded.
        loadImage(context, url, view, 0, 0);
    }

    /** A user's avatar. */
    public static void loadHeadImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    /** A team's or league's logo. */
    public static void loadLogo(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    /** Decoded no larger than needed for width x height pixels, when both are given. */
    public static void loadImage(Context context, String url, ImageView view, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Set before loading starts; only a result whose url still equals the tag is shown. This
        // replaces any other tag on the view.
        view.setTag(url);
        Observable.create((io.reactivex.ObservableOnSubscribe<Bitmap>) emitter -> {
            byte[] data;
            // Any exception here, from the network or the read, goes to the error consumer below,
            // which does nothing, so the view keeps what it had.
            try (InputStream in = new URL(url).openStream()) {
                data = in.readAllBytes();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                // The first pass reads only the size, allocating no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // The smaller ratio keeps both sides at least the asked size: a 2000x1000 image
                // for 400x400 gives min(5, 2) = 2 and decodes 1000x500; an image smaller than
                // asked gives 1.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
                options.inJustDecodeBounds = false;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // decodeByteArray returns null for data it can't decode; then only onComplete fires
            // and the view is untouched.
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // Runs on the main thread, where the ImageView may be changed.
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }, error -> {
                });
    }
}
