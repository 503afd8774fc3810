/*
 * Process-wide event bus. post walks the registered objects and, by reflection, calls each
 * one-argument @Subscribe method (superclasses' included) whose parameter type accepts the event,
 * synchronously on the posting thread.
 */
package cn.com.elrotor.mobile.base.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线: post 把事件交给已注册对象中参数类型匹配的 @Subscribe 方法, 在调用线程上执行.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // A second register of the same object is ignored, so one post reaches it only once.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unRegister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        // The copy-on-write list lets a subscriber unregister inside a handler without breaking
        // this loop.
        for (Object subscriber : subscribers) {
            for (Method method : subscribeMethods(subscriber.getClass())) {
                // isInstance lets a method that takes a supertype receive subclass events, and a
                // null event matches nothing.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // An exception thrown by a subscriber is rethrown unchecked, which stops
                        // delivery to the remaining subscribers.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    private static List<Method> subscribeMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }
}
