/*
 * Stand-in for RxJava 2's CompositeDisposable, under the names the app calls (b add, d clear),
 * handing the work to RxJava 3's.
 */
package io.reactivex.disposables;

public class CompositeDisposable implements Disposable {
    private final io.reactivex.rxjava3.disposables.CompositeDisposable real =
            new io.reactivex.rxjava3.disposables.CompositeDisposable();

    /** add */
    public boolean b(Disposable d) {
        return real.add(io.reactivex.rxjava3.disposables.Disposable.fromAction(d::dispose));
    }

    /** clear: disposes what it holds and stays usable. */
    public void d() {
        real.clear();
    }

    @Override
    public void dispose() {
        real.dispose();
    }

    @Override
    public boolean isDisposed() {
        return real.isDisposed();
    }
}
