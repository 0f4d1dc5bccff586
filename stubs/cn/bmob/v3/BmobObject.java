// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
// Objects are kept in memory (see BmobUser); fields are read and written by reflection.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class BmobObject {
    private String objectId = null;

    public String getObjectId() {
        return objectId;
    }

    void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    //把本对象上不为 null 的字段写到已保存的同 objectId 用户上；用户名或手机号已被别的用户占用时拒绝
    public Subscription update(String objectId, UpdateListener listener) {
        // Here only users saved through BmobUser can be updated, and the listener is called before
        // update returns; the Bmob SDK instead sends the update for any object to its cloud table
        // and answers asynchronously.
        BmobUser stored = BmobUser.find(objectId);
        if (stored == null) {
            listener.done(new BmobException(101, "对象不存在：" + objectId));
            return Subscriptions.empty();
        }
        BmobException taken = BmobUser.taken((String) valueOf(this, "username"), (String) valueOf(this, "mobilePhoneNumber"), stored);
        if (taken != null) {
            listener.done(taken);
            return Subscriptions.empty();
        }
        for (Field f : fields(getClass())) {
            Object value = get(f, this);
            Field target = field(stored.getClass(), f.getName());
            if (value != null && target != null && !f.getName().equals("objectId")) {
                set(target, stored, value);
            }
        }
        listener.done(null);
        return Subscriptions.empty();
    }

    //类及其父类的实例字段
    static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    //对象某字段的值，没有该字段时为 null
    static Object valueOf(Object object, String name) {
        Field f = field(object.getClass(), name);
        return f == null ? null : get(f, object);
    }

    //按字段名复制到 type 的新实例
    static <T> T copy(Object from, Class<T> type) {
        try {
            T to = type.getDeclaredConstructor().newInstance();
            for (Field f : fields(from.getClass())) {
                Field target = field(type, f.getName());
                if (target != null) {
                    set(target, to, get(f, from));
                }
            }
            return to;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    //匿名监听器的类型参数（如 LogInListener<MyUser> 的 MyUser），读不到时用 fallback
    static Class<?> typeOf(Object listener, Class<?> fallback) {
        Type t = listener.getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class && BmobUser.class.isAssignableFrom((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return fallback;
    }

    private static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
