package love.meaningful.impl.okhttp;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Receives a BaseResponse whose data is a list of the subclass's type argument.
 */
public abstract class ListCallback<T> extends GenericsCallback<List<T>> {

    public abstract void onResponseList(BaseResponse<List<T>> response);

    @Override
    public final void onResponse(BaseResponse<List<T>> response) {
        onResponseList(response);
    }

    @Override
    Type dataType() {
        return new ParameterizedTypeImpl(new Type[]{typeArgument(getClass(), ListCallback.class)}, null, List.class);
    }
}
