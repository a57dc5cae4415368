/*
 * Turns an OkHttp response body into a typed result for OkGo requests, choosing a parser from the
 * target type given at construction or read from a subclass's generic argument. convertResponse
 * resolves that type once. It then sends plain classes to parseClass, generic types to
 * parseParameterizedType and any other Type to parseType. Responses typed as BaseData are checked
 * by error code: codes 0 and 7 return data and every other code raises ApiException. Code 2, and
 * code 4 in simple mode, first post an EventBus event.
 */
package net.branebex.aarsa.api.convert;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.branebex.aarsa.event.EventCode;
import net.branebex.common.event.BaseData;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.exception.ApiException;
import net.branebex.common.json.JsonUtil;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseConverter<T> implements Converter<T> {

    /**
     * Target type. When it and clazz are both null, convertResponse fills it from the subclass's
     * type argument and reuses it on later calls.
     */
    private Type responseType;
    /**
     * Set only by the Class constructor. When present and responseType is null it takes priority,
     * and parseClass does no BaseData error checking.
     */
    private Class<T> clazz;

    /**
     * With no argument the type must come from a subclass that fixes T, such as an anonymous
     * subclass; a plain instance has Object as its generic superclass, so the ParameterizedType
     * cast in convertResponse would throw ClassCastException.
     */
    public JsonResponseConverter() {
    }

    public JsonResponseConverter(Type type) {
        this.responseType = type;
    }

    public JsonResponseConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // Resolution order is explicit Type, then explicit Class, then the first actual type
        // argument of the direct generic superclass.
        if (responseType == null) {
            if (clazz != null)
                return parseClass(response, clazz);
            Type genType = getClass().getGenericSuperclass();
            responseType = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        // Types that are neither a Class nor parameterized, such as generic array types or type
        // variables, fall through to parseType.
        if (responseType instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) responseType);
        } else if (responseType instanceof Class) {
            return parseClass(response, (Class<?>) responseType);
        } else {
            return parseType(response, responseType);
        }
    }

    /**
     * Returns null when rawType or the body is null.
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        T t = null;
        if (rawType != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                // String, JSONObject and JSONArray targets read the whole body as text; JSONObject
                // and JSONArray then parse it with org.json, which throws on malformed text.
                if (rawType == String.class) {
                    t = (T) body.string();
                } else if (rawType == JSONObject.class) {
                    t = (T) new JSONObject(body.string());
                } else if (rawType == JSONArray.class) {
                    t = (T) new JSONArray(body.string());
                } else {
                    // Any other class is read by JsonUtil from the streaming reader, and then the
                    // response is closed.
                    t = (T) JsonUtil.fromJson(jsonReader, rawType);
                    response.close();
                }
            }
        }
        return t;
    }

    /**
     * Uses the same streaming parse as the generic branch of parseClass, for any Type that is
     * neither a Class nor a ParameterizedType, and returns null on a null type or body.
     */
    private T parseType(Response response, Type type) throws Exception {
        T t = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                t = (T) JsonUtil.fromJson(jsonReader, type);
                response.close();
            }
        }
        return t;
    }

    /**
     * For example, BaseData<Void> takes the simple branch, BaseData<Foo> the full-bean branch, and
     * List<Foo> is parsed with no code check at all.
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        T t = null;
        if (type == null) return null;
        ResponseBody responseBody = response.body();
        if (responseBody == null) return null;
        JsonReader jsonReader = new JsonReader(responseBody.charStream());
        Type rawType = type.getRawType();                      //节点外层对象
        // Only the first type argument is read; a Void argument selects simple mode below.
        Type typeArgument = type.getActualTypeArguments()[0];  //节点内层对象
        if (rawType != BaseData.class) {                       //非BaseData类型不做错误检测
            t = (T) JsonUtil.fromJson(jsonReader, type);
            response.close();
        } else {
            boolean isSimpleResponse = (typeArgument == Void.class);
            if (!isSimpleResponse) {                     //非简单响应模式，则返回json数据完整解析的bean
                BaseData baseData = (BaseData) JsonUtil.fromJson(jsonReader, type);       //传入实际上bean类型来解析
                t = (T) baseData;
                // Closing before the code check means the throwing cases below do not leave the
                // response open.
                response.close();
                if (t == null) {
                    throw new ApiException(1000, "未知错误");
                }
                // Codes 0 and 7 break out and return the fully parsed bean, code 2 posts LOGINOUT
                // before throwing, and 5, 6 and every other code throw ApiException with the
                // server code and message.
                int code = baseData.getError_code();
                switch (code) {
                    case 0:
                    case 7:
                        break;
                    case 2://未登陆，发送登出事件并抛出错误
                        EventBus.getDefault().post(new BaseEvent<>(EventCode.LOGINOUT));//账号未登陆错误
                        throw new ApiException(baseData.getError_code(), baseData.getMsg());
                    // Unlike simple mode, code 4 here throws without posting ORDER_OUT.
                    case 4:
                        throw new ApiException(baseData.getError_code(), baseData.getMsg());
                    case 6:
                    case 5:
                    default:
                        throw new ApiException(code, baseData.getMsg());
                }
            } else {                                     //简单响应模式，只按BaseData解析状态
                // Parsed as raw BaseData because a Void argument gives no payload type to bind.
                BaseData baseData = (BaseData) JsonUtil.fromJson(jsonReader, BaseData.class);
                response.close();
                if (baseData == null) {
                    throw new ApiException(1000, "未知错误");
                }
                int code = baseData.getError_code();
                switch (code) {
                    case 0:
                    case 7:
                        // On success the caller gets the result of toLzyResponse, not the BaseData
                        // itself; for example error_code 7 returns it, while error_code 3 reaches
                        // the default branch and throws ApiException(3, msg).
                        t = (T) baseData.toLzyResponse();
                        break;
                    case 2:
                        EventBus.getDefault().post(new BaseEvent<>(EventCode.LOGINOUT));
                        //账号未登陆错误
                        throw new ApiException(baseData.getError_code(), baseData.getMsg());
                    case 4://特殊处理
                        // ORDER_OUT carries the server message to subscribers before the throw.
                        EventBus.getDefault().post(new BaseEvent<>(EventCode.ORDER_OUT, baseData.getMsg()));
                        throw new ApiException(baseData.getError_code(), baseData.getMsg());
                    default:
                        throw new ApiException(code, baseData.getMsg());
                }
            }
        }
        return t;
    }
}
