/*
 * Stand-in for RxJava 2's Observable: the operators the app calls, each handing the work to RxJava 3.
 */
package io.reactivex;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class Observable<T> implements ObservableSource<T> {
    final io.reactivex.rxjava3.core.Observable<T> real;

    Observable(io.reactivex.rxjava3.core.Observable<T> real) {
        this.real = real;
    }

    @SuppressWarnings("unchecked")
    static <T> io.reactivex.rxjava3.core.ObservableSource<T> real(ObservableSource<? extends T> source) {
        if (source instanceof Observable) {
            return ((Observable<T>) source).real;
        }
        return observer -> source.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(io.reactivex.rxjava3.disposables.Disposable.fromAction(d::dispose));
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    static Disposable disposable(io.reactivex.rxjava3.disposables.Disposable real) {
        return new Disposable() {
            @Override
            public void dispose() {
                real.dispose();
            }

            @Override
            public boolean isDisposed() {
                return real.isDisposed();
            }
        };
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return new Observable<>(io.reactivex.rxjava3.core.Observable.create(emitter -> source.subscribe(new ObservableEmitter<T>() {
            @Override
            public void onNext(T value) {
                emitter.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
            }

            @Override
            public boolean isDisposed() {
                return emitter.isDisposed();
            }
        })));
    }

    public static <T> Observable<T> just(T item) {
        return new Observable<>(io.reactivex.rxjava3.core.Observable.just(item));
    }

    public static <T> Observable<T> merge(ObservableSource<? extends T> first, ObservableSource<? extends T> second,
                                          ObservableSource<? extends T> third) {
        return new Observable<>(io.reactivex.rxjava3.core.Observable.merge(real(first), real(second), real(third)));
    }

    public final Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(real.subscribeOn(scheduler.real));
    }

    public final Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(real.observeOn(scheduler.real));
    }

    public final <R> Observable<R> compose(ObservableTransformer<? super T, ? extends R> transformer) {
        @SuppressWarnings("unchecked")
        ObservableSource<R> source = (ObservableSource<R>) transformer.apply((Observable) this);
        return new Observable<>(io.reactivex.rxjava3.core.Observable.wrap(real(source)));
    }

    public final <R> Observable<R> map(Function<? super T, ? extends R> mapper) {
        return new Observable<>(real.map(mapper::apply));
    }

    public final <R> Observable<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new Observable<>(real.flatMap(t -> real(mapper.apply(t))));
    }

    public final Observable<T> onErrorResumeNext(ObservableSource<? extends T> next) {
        return new Observable<>(real.onErrorResumeWith(real(next)));
    }

    public final Observable<T> throttleFirst(long windowDuration, TimeUnit unit) {
        return new Observable<>(real.throttleFirst(windowDuration, unit));
    }

    public final <R> R as(ObservableConverter<T, ? extends R> converter) {
        return converter.apply(this);
    }

    @Override
    public final void subscribe(Observer<? super T> observer) {
        real.subscribe(new io.reactivex.rxjava3.core.Observer<T>() {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                observer.onSubscribe(disposable(d));
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return disposable(real.subscribe(onNext::accept, onError::accept));
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        return disposable(real.subscribe(onNext::accept));
    }
}
