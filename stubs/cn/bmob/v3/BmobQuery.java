// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3;

import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class BmobQuery<T> {
    private Map<String, Object> where = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    //查找各字段都等于条件值的已保存用户
    @SuppressWarnings("unchecked")
    public Subscription findObjects(FindListener<T> listener) {
        List<T> list = new ArrayList<>();
        // Only saved users are searched, synchronously; the Bmob SDK queries its cloud table
        // asynchronously.
        for (BmobUser user : BmobUser.sUsers) {
            boolean match = true;
            for (Map.Entry<String, Object> e : where.entrySet()) {
                match = match && Objects.equals(BmobObject.valueOf(user, e.getKey()), e.getValue());
            }
            if (match) {
                list.add((T) BmobObject.copy(user, BmobObject.typeOf(listener, user.getClass())));
            }
        }
        listener.done(list, null);
        return Subscriptions.empty();
    }
}
