/* Stand-in for RxJava 2's ObservableConverter (see Observable). */
package io.reactivex;

public interface ObservableConverter<T, R> {
    R apply(Observable<T> upstream);
}
