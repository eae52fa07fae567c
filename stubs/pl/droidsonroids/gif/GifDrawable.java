/*
 * Stand-in for android-gif-drawable's GifDrawable: the real one decodes through native code that
 * cannot load on the JVM. It shows the resource's first frame as a plain drawable and keeps the
 * play state and loop count it is told.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    private boolean running;
    private int loopCount;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null) {
            throw new IOException("not an image resource: " + id);
        }
    }

    public void start() {
        running = true;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

}
