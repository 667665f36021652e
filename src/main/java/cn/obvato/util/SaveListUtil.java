/*
 * Persists whole lists under string keys in one private preferences file. setDataList serializes
 * with fastjson, and getDataList hands back the raw JSON for the caller to parse into its own
 * element type.
 */
package cn.obvato.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Keeps lists in a private SharedPreferences file as JSON text, one list per tag.
 */
public class SaveListUtil {

    private final SharedPreferences preferences;

    public SaveListUtil(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /** Stores the list under tag as a JSON array (an empty or null list removes the tag). */
    public <T> void setDataList(String tag, List<T> dataList) {
        SharedPreferences.Editor editor = preferences.edit();
        if (dataList == null || dataList.isEmpty()) {
            editor.remove(tag);
        } else {
            editor.putString(tag, JSON.toJSONString(dataList));
        }
        // commit writes to disk on the calling thread before returning, so each call blocks that
        // thread for the write.
        editor.commit();
    }

    /** The JSON array stored under tag, or null when nothing is stored. */
    public String getDataList(String tag) {
        return preferences.getString(tag, null);
    }
}
