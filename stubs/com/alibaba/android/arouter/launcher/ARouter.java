/*
 * Stand-in for ARouter, whose real route table comes from generated classes and a dex scan that
 * cannot run on the JVM. Here the app's start registers each path against the class that holds that
 * screen or provider; build(path) gives a Postcard that starts the screen or returns the provider;
 * navigation(Class) finds a provider by type; inject runs the target's $$ARouter$$Autowired class.
 */
package com.alibaba.android.arouter.launcher;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private Context context;

    private ARouter() {
    }

    /**
     * ARouter's init takes an Application; this one takes any Context and keeps its application
     * context.
     */
    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    /**
     * Returns the router even before init, where ARouter throws; until init, providers get a null
     * context here.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** The route table: each path the code navigates to, against the class behind it. */
    public void register(String path, Class<?> destination) {
        routes.put(path, destination);
    }

    /**
     * No check on the path here, where ARouter throws for an empty one.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The provider registered under a path or type, made and initialised once; null for none. */
    public synchronized <T> T navigation(Class<? extends T> type) {
        for (Class<?> destination : routes.values()) {
            if (type.isAssignableFrom(destination)) {
                return type.cast(provider(destination));
            }
        }
        return null;
    }

    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            Log.w("ARouter", "no autowired injector for " + target.getClass().getName());
        }
    }

    /** The class registered for a path, or null when the path is unknown. */
    public Class<?> destination(String path) {
        Class<?> destination = routes.get(path);
        if (destination == null) {
            Log.w("ARouter", "there is no route matched the path [" + path + "]");
        }
        return destination;
    }

    public synchronized IProvider provider(Class<?> destination) {
        IProvider provider = providers.get(destination);
        if (provider == null) {
            try {
                provider = (IProvider) destination.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make provider " + destination.getName(), e);
            }
            provider.init(context);
            providers.put(destination, provider);
        }
        return provider;
    }

    public Context getContext() {
        return context;
    }
}
