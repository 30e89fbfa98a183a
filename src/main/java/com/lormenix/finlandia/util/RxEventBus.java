/*
 * One PublishSubject shared by the whole app: post pushes an event to the current subscribers, who
 * pick events out by type, and anything posted before a subscription starts is not delivered to
 * it. toSerialized lets several threads post safely.
 */
package com.lormenix.finlandia.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app-wide event bus; subscribers get the events posted after they subscribe.
 */
public class RxEventBus {

    private static final RxEventBus INSTANCE = new RxEventBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxEventBus() {
    }

    public static RxEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> getEvents() {
        return bus;
    }
}
