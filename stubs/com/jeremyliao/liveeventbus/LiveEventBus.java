/* Stand-in for LiveEventBus (com.jeremyliao.liveeventbus): a message bus over LiveData, one
   channel per key; an observer hears only what is posted after it subscribed. */
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Observable<Object>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LiveEventBus() {
    }

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Observable<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Observable<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static final class Observable<T> {
        private final MutableLiveData<Event<T>> liveData = new MutableLiveData<>();
        private int version;

        /** Delivers the value to the observers on the main thread. */
        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(new Event<>(++version, value));
            } else {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        post(value);
                    }
                });
            }
        }

        /** Observes while the owner is active, from the next post on. */
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int since = version;
            // Plain LiveData delivers only while the owner is started, and then only the latest
            // event, so posts made while it is stopped collapse into one. The library by default
            // keeps observers active from creation.
            liveData.observe(owner, new Observer<Event<T>>() {
                @Override
                public void onChanged(Event<T> event) {
                    if (event.version > since) {
                        observer.onChanged(event.value);
                    }
                }
            });
        }
    }

    private static final class Event<T> {
        final int version;
        final T value;

        Event(int version, T value) {
            this.version = version;
            this.value = value;
        }
    }
}
