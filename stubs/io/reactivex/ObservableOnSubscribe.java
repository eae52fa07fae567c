/* Stand-in for RxJava 2's ObservableOnSubscribe (see Observable). */
package io.reactivex;

public interface ObservableOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
