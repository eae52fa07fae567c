/* Stand-in for RxJava 2's CompositeDisposable, handing the work to RxJava 3's. */
package io.reactivex.disposables;

public class CompositeDisposable implements Disposable {
    private final io.reactivex.rxjava3.disposables.CompositeDisposable real =
            new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public boolean add(Disposable d) {
        return real.add(io.reactivex.rxjava3.disposables.Disposable.fromAction(d::dispose));
    }

    /** Disposes what it holds and stays usable. */
    public void clear() {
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
