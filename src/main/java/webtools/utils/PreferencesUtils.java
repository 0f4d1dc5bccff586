/*
 * Reads every message stored in the private preferences file jpush_msg, where each value holds one
 * MsgBean as JSON. It decodes them with Gson into a list ordered by key.
 */
package webtools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import webtools.config.MsgBean;

public class PreferencesUtils {
    private static final String MSG_TABLE = "jpush_msg";

    //读取本地保存的全部消息，按key排序
    public static List<MsgBean> getall(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MSG_TABLE, Context.MODE_PRIVATE);
        // The TreeMap orders entries by natural String order, not numeric order, so key "10" comes
        // before "9". The list keeps that order.
        TreeMap<String, Object> map = new TreeMap<String, Object>(sp.getAll());
        Gson gson = new Gson();
        List<MsgBean> list = new ArrayList<MsgBean>();
        for (Object value : map.values()) {
            // Each stored value is turned into text with String.valueOf before Gson parses it. An
            // empty file gives an empty list.
            list.add(gson.fromJson(String.valueOf(value), MsgBean.class));
        }
        return list;
    }
}
