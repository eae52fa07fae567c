/* Stand-in for RxJava 2's Disposable (see io.reactivex.Observable). */
package io.reactivex.disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
