// Stand-in for the jaydenxiao common library's RxManager (not served by any registry): keeps a
// screen's subscriptions and its named-event listeners so clear() drops them all.
package com.jaydenxiao.common.baserx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    /**
     * The named-event bus shared by every manager: event name to the subjects listening to it.
     */
    private static final Map<String, List<PublishSubject<Object>>> BUS = new HashMap<>();

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private final Map<PublishSubject<Object>, String> mSubjects = new HashMap<>();

    /**
     * Listens to the named event until clear(); a failing listener only logs.
     */
    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, final Action1<T> action1) {
        PublishSubject<Object> subject = PublishSubject.create();
        synchronized (BUS) {
            List<PublishSubject<Object>> subjects = BUS.get(eventName);
            if (subjects == null) {
                subjects = new ArrayList<>();
                BUS.put(eventName, subjects);
            }
            subjects.add(subject);
        }
        mSubjects.put(subject, eventName);
        // Nothing in this stub ever sends to a subject, so the action is never called; in the
        // library it gets events posted under this name.
        mCompositeSubscription.add(subject.subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                action1.call((T) o);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    /**
     * Unsubscribes everything added and leaves the bus.
     */
    public void clear() {
        mCompositeSubscription.clear();
        synchronized (BUS) {
            for (Map.Entry<PublishSubject<Object>, String> entry : mSubjects.entrySet()) {
                List<PublishSubject<Object>> subjects = BUS.get(entry.getValue());
                if (subjects != null) {
                    subjects.remove(entry.getKey());
                    if (subjects.isEmpty()) {
                        BUS.remove(entry.getValue());
                    }
                }
            }
        }
        mSubjects.clear();
    }
}
