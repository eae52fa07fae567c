/* Stand-in for RxJava 2's ObservableSource (see Observable). */
package io.reactivex;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
