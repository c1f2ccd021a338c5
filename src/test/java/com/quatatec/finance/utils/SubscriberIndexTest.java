package com.quatatec.finance.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeSet;

/**
 * The app's subscriber index, installed on the default bus at start-up: each class it names gets
 * from it the very subscriber methods the class declares (an entry whose method is missing throws
 * when the class registers; a method left out would get no events).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriberIndexTest {

    @Test
    public void defaultBusUsesTheIndexAndItsEntriesMatchTheSubscribers() throws Exception {
        // The bus's toString reports how many indexes it was built with; exactly one is expected.
        assertTrue(EventBus.getDefault().toString(), EventBus.getDefault().toString().contains("indexCount=1"));
        // The index keeps its entries in a private static map, so they are read by reflection.
        Field field = SubscriberIndex.class.getDeclaredField("subscriberMap");
        field.setAccessible(true);
        Map<Class<?>, SubscriberInfo> entries = (Map<Class<?>, SubscriberInfo>) field.get(null);
        for (SubscriberInfo info : entries.values()) {
            TreeSet<String> indexed = new TreeSet<>();
            for (SubscriberMethod m : info.getSubscriberMethods()) {
                // The key joins name, event type, thread mode, sticky and priority, so a
                // difference in any of them fails.
                indexed.add(((Method) get(m, "method")).getName() + "(" + ((Class<?>) get(m, "eventType")).getName()
                        + ") " + get(m, "threadMode") + " sticky=" + get(m, "sticky") + " priority=" + get(m, "priority"));
            }
            TreeSet<String> declared = new TreeSet<>();
            for (Method m : info.getSubscriberClass().getDeclaredMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (s != null) {
                    // Subscriber methods take exactly one parameter, the event.
                    declared.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ") " + s.threadMode()
                            + " sticky=" + s.sticky() + " priority=" + s.priority());
                }
            }
            // The sets are compared as sets, so order does not matter. getDeclaredMethods leaves
            // out inherited methods, so only the class's own methods are checked.
            assertEquals(info.getSubscriberClass().getName(), declared, indexed);
        }
    }

    private static Object get(SubscriberMethod method, String name) throws Exception {
        Field field = SubscriberMethod.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(method);
    }
}
