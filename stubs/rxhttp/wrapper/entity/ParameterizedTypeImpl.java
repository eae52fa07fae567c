/* Stand-in for RxHttp's ParameterizedTypeImpl: raw<arg> or raw<arg1<arg2>>. */
package rxhttp.wrapper.entity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class ParameterizedTypeImpl {
    private ParameterizedTypeImpl() {
    }

    /** Each argument after the first nests inside the one before it. */
    public static Type get(Type raw, Type... args) {
        Type inner = args[args.length - 1];
        for (int i = args.length - 2; i >= 0; i--) {
            inner = TypeToken.getParameterized(args[i], inner).getType();
        }
        return TypeToken.getParameterized(raw, inner).getType();
    }
}
