/*
 * Resolves T at run time from the subclass's generic superclass and hands the response to
 * JsonResponseConverter with that type. This works only from a subclass that fixes T directly: for
 * a raw subclass, getGenericSuperclass returns a plain Class and the cast to ParameterizedType
 * throws ClassCastException.
 */
package net.branebex.aarsa.api.convert;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * OkGo callback for multipart uploads. The body is parsed like every other call, by
 * JsonResponseConverter, into the type argument of the anonymous subclass (for example
 * new UploadCallback<BaseData<List<PicBean>>>(){}), so server error codes arrive in onError as
 * ApiException.
 */
public abstract class UploadCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        return new JsonResponseConverter<T>(type).convertResponse(response);
    }
}
