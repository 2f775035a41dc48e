package rxbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus, keyed by String tags. register hands out an Observable that receives every
 * value posted under its tag from then on, until it is given back through unregister.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Map<String, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(String tag, Class<T> type) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            synchronized (subjects) {
                list = subjects.get(tag);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    subjects.put(tag, list);
                }
            }
        }
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return (Observable<T>) subject;
    }

    public void unregister(String tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null && list.remove(observable)) {
            // ends the observers' subscriptions along with the registration
            ((Subject<?>) observable).onComplete();
        }
    }

    public void post(String tag, Object value) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(value);
            }
        }
    }
}
