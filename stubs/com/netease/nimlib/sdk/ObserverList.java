// Part of the NIM SDK stand-in (not served on Maven Central): the observers registered for one kind of event.
package com.netease.nimlib.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverList<T> {
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void set(Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }

    public void post(T event) {
        for (Observer<T> observer : observers) observer.onEvent(event);
    }
}
