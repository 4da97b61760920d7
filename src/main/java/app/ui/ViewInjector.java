/*
 * Binds an object to views, a layout and click handlers by resource names, using reflection.
 * inject(target, finder) first gives an Activity its @TransLayout content view, before any view
 * lookup runs through the finder. It then walks the class and each superclass up to Object,
 * filling @TransView fields and attaching one proxy listener per @OnClickEvent method. Last, the
 * target goes to BindResUtils. A name that resolves to id 0, or to a view the finder lacks, is
 * skipped silently, so that field or listener is left unset.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galnera.library.annotation.EventBase;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.annotation.utils.BindResUtils;
import com.galnera.library.annotation.utils.ViewFinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Binds a screen to its layout by resource names: @TransLayout sets an Activity's content view,
 * each @TransView field gets the view whose id is named after the field, each @OnClickEvent method
 * listens to the views it names, and @TransRes fields get their resource ids.
 */
public final class ViewInjector {

    /**
     * Created eagerly when the class loads; the injector keeps no state between calls.
     */
    private static final ViewInjector instance = new ViewInjector();

    private ViewInjector() {
    }

    public static ViewInjector getInstance() {
        return instance;
    }

    /**
     * Wraps root in a ViewFinder, so its lookups and its context come from that view.
     */
    public void inject(Object target, View root) {
        inject(target, new ViewFinder(root));
    }

    /**
     * Does exactly what inject(Object, View) does.
     */
    public void injectViews(Object target, View root) {
        inject(target, new ViewFinder(root));
    }

    public void inject(Object target, ViewFinder finder) {
        // Every name lookup below resolves against this context's resources and package.
        Context context = finder.getContext();
        if (target instanceof Activity) {
            TransLayout layout = target.getClass().getAnnotation(TransLayout.class);
            if (layout != null) {
                ((Activity) target).setContentView(identifier(context, layout.layoutId(), "layout"));
            }
        }
        // getDeclaredFields and getDeclaredMethods see only one class's own members, so each
        // superclass is walked in turn to reach its private members too.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            injectFields(type, target, finder, context);
            injectEvents(type, target, finder, context);
        }
        BindResUtils.getInstance().inject(target);
    }

    /**
     * Returns 0 when no resource of that name and type exists in the context's package.
     */
    private static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static void injectFields(Class<?> type, Object target, ViewFinder finder, Context context) {
        for (Field field : type.getDeclaredFields()) {
            TransView transView = field.getAnnotation(TransView.class);
            if (transView == null) {
                continue;
            }
            // An empty id falls back to the field name, so a field named titleView is bound to the
            // id resource named titleView.
            String name = transView.id().isEmpty() ? field.getName() : transView.id();
            int id = identifier(context, name, "id");
            View view = id == 0 ? null : finder.findViewById(id);
            if (view == null) {
                continue;
            }
            try {
                // Needed so that private fields can be written.
                field.setAccessible(true);
                field.set(target, view);
            } catch (Exception e) {
                // A failed write is only printed, and the remaining fields are still bound.
                e.printStackTrace();
            }
        }
    }

    private static void injectEvents(Class<?> type, Object target, ViewFinder finder, Context context) {
        for (Method method : type.getDeclaredMethods()) {
            OnClickEvent event = method.getAnnotation(OnClickEvent.class);
            if (event == null) {
                continue;
            }
            // Read from the OnClickEvent annotation type, not from the method; it gives the
            // listener interface, its setter name and the callback name for every annotated
            // method.
            EventBase base = OnClickEvent.class.getAnnotation(EventBase.class);
            method.setAccessible(true);
            // One proxy is built per method and shared by all the views it names. The callback's
            // arguments are passed on unchanged, so the method's parameters must match them.
            Object listener = Proxy.newProxyInstance(base.listenerType().getClassLoader(),
                    new Class<?>[]{base.listenerType()}, (proxy, called, args) -> {
                        if (called.getName().equals(base.methodName())) {
                            return method.invoke(target, args);
                        }
                        // Equality is identity, and the hash is the identity hash to match.
                        if (called.getName().equals("equals")) {
                            return proxy == args[0];
                        }
                        if (called.getName().equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        }
                        // Any other interface method returns null.
                        return called.getName().equals("toString") ? method.toString() : null;
                    });
            for (String name : event.ids()) {
                int id = identifier(context, name, "id");
                View view = id == 0 ? null : finder.findViewById(id);
                if (view == null) {
                    continue;
                }
                try {
                    // The setter is looked up by name among the view class's public methods,
                    // including inherited ones, taking the listener interface as its parameter
                    // type.
                    view.getClass().getMethod(base.listenerSetter(), base.listenerType()).invoke(view, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
