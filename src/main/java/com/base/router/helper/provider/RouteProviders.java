package com.base.router.helper.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The ARouter providers (IProvider) at their route paths.
 */
public final class RouteProviders {

    private RouteProviders() {
    }

    /** The provider at path when it is a type; null when no such provider is routed there. */
    public static <T extends IProvider> T get(Class<T> type, String path) {
        Object provider = ARouter.getInstance().build(path).navigation();
        return type.isInstance(provider) ? type.cast(provider) : null;
    }
}
