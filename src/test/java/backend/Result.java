/*
 * Records one request's outcome for a test. The fields are volatile because the callbacks may run
 * on another thread than the one polling them in await. The wrappers feed the same four fields, so
 * a test reads them the same way whichever callback type the API takes.
 */
package backend;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.callback.OnUICallback;
import com.obveto.android.common.callback.ScopeCallback;

import org.robolectric.Robolectric;

/**
 * A request's callback for tests, bound to a screen of its own: what it got, the data or the
 * failure's code and message, and whether the data came on the main thread. scoped() and onUI()
 * hand the same answers on for the calls that take those callback kinds.
 */
public class Result<T> extends LifecycleCallback<T> {
    public volatile T data;
    public volatile Integer code;
    public volatile String msg;
    public volatile boolean onMain;

    public Result() {
        // setupActivity creates and resumes a fresh activity, so the owner is live when the
        // request answers.
        super(Robolectric.setupActivity(FragmentActivity.class));
    }

    @Override
    public void onSuccess(T data) {
        this.data = data;
        // Compares loopers to record the thread of a success; onFailed records no such flag.
        onMain = Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void onFailed(int code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    /** Waits until the callback got an answer. */
    public Result<T> await() {
        // A success carrying null data does not count as an answer here, so such a call would time
        // out after ten seconds.
        BackendRule.await(() -> data != null || code != null);
        return this;
    }

    public ScopeCallback<T> scoped() {
        // getOwner passes on the same activity, so the scoped callback follows the same lifecycle.
        return new ScopeCallback<T>(getOwner()) {
            @Override
            public void onSuccess(T data) {
                Result.this.onSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                Result.this.onFailed(code, msg);
            }
        };
    }

    public OnUICallback<T> onUI() {
        return new OnUICallback<T>() {
            @Override
            public void onUISuccess(T data) {
                Result.this.onSuccess(data);
            }

            @Override
            public void onUIFailed(int code, String msg) {
                Result.this.onFailed(code, msg);
            }
        };
    }
}
