package backend;

import androidx.fragment.app.FragmentActivity;

import com.obveto.android.common.callback.LifecycleCallback;

import org.robolectric.Robolectric;

/**
 * A request's callback for tests, bound to a screen of its own: what it got, the data or the
 * failure's code and message.
 */
public class Result<T> extends LifecycleCallback<T> {
    public volatile T data;
    public volatile Integer code;
    public volatile String msg;

    public Result() {
        super(Robolectric.setupActivity(FragmentActivity.class));
    }

    @Override
    public void onSuccess(T data) {
        this.data = data;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    /** Waits until the callback got an answer. */
    public Result<T> await() {
        BackendRule.await(() -> data != null || code != null);
        return this;
    }
}
