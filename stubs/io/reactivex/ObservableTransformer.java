/* Stand-in for RxJava 2's ObservableTransformer (see Observable). */
package io.reactivex;

public interface ObservableTransformer<Upstream, Downstream> {
    ObservableSource<Downstream> apply(Observable<Upstream> upstream);
}
