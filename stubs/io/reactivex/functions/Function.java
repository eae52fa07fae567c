/* Stand-in for RxJava 2's Function (see io.reactivex.Observable). */
package io.reactivex.functions;

public interface Function<T, R> {
    R apply(T t) throws Exception;
}
