package love.meaningful.impl.okhttp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import love.meaningful.impl.utils.MyLog;

/**
 * Receives a BaseResponse whose data is parsed as the subclass's type argument (raw: JSON object).
 */
public abstract class GenericsCallback<T> {

    public abstract void onResponse(BaseResponse<T> response);

    public void onError(Throwable e) {
        MyLog.printError(e);
    }

    /** The type that "data" is parsed into. */
    Type dataType() {
        return typeArgument(getClass(), GenericsCallback.class);
    }

    /** The type argument given to target's only type parameter along cls's superclasses. */
    static Type typeArgument(Class<?> cls, Class<?> target) {
        Type type = cls;
        Type argument = null;
        while (type != null) {
            Class<?> raw;
            if (type instanceof ParameterizedType) {
                raw = (Class<?>) ((ParameterizedType) type).getRawType();
                if (raw == target) {
                    argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    break;
                }
            } else {
                raw = (Class<?>) type;
                if (raw == target) {
                    break;
                }
            }
            type = raw.getGenericSuperclass();
        }
        if (argument == null || argument instanceof TypeVariable) {
            return Object.class;
        }
        return argument;
    }
}
