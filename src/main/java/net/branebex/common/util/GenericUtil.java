package net.branebex.common.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 通过反射父类的泛型参数创建实例(如base类声明的presenter和model)
 */
public class GenericUtil {

    /**
     * 创建o的直接父类第i个泛型参数的实例, 参数不存在或无法实例化时返回null
     */
    public static Object getTypeArgument(Object o, int i) {
        Type superclass = o.getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return null;
        }
        Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
        if (i < 0 || i >= types.length) {
            return null;
        }
        Type type = types[i];
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (!(type instanceof Class)) {
            return null;
        }
        try {
            Constructor<?> constructor = ((Class<?>) type).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // 接口、抽象类或没有无参构造方法
            return null;
        }
    }

    public static Object getGenericInstance(Object o, int i) {
        return getTypeArgument(o, i);
    }
}
