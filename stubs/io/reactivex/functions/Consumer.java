/* Stand-in for RxJava 2's Consumer (see io.reactivex.Observable). */
package io.reactivex.functions;

public interface Consumer<T> {
    void accept(T t) throws Exception;
}
