/*
 * Loads an ordered key-to-label table from a JSON asset and turns selected keys into display text.
 * init sets the context and the asset path (the annotation's path if given, else any path already
 * set, else getDataPath), then fills mCacheDataMap once. Later lookups read that map, except
 * getCacheDataList and getFirstSelectedIndex, which reread the file. Keys are integer strings used
 * as bit flags: a multi-select arrives as comma-separated keys, is summed into one number, and is
 * expanded again by bitwise AND against each key. showDataPickDialog hands this object, its
 * selected value and a listener to a picker dialog.
 */
package com.galnera.library.bounced;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.galnera.library.R;
import com.galnera.library.annotation.TransRouterByName;
import com.galnera.library.application.App;
import com.galnera.library.bounced.dialog.BouncedDataPickDialog;

import app.selection.OptionSelectListener;
import app.ui.JsonAssetUtils;
import app.ui.UiUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class BouncedBase implements Serializable, Parcelable {
    /**
     * Parcel round trips go through BouncedBaseParcelCreator, which ignores the parcel; since
     * writeToParcel writes nothing, no state survives that route.
     */
    protected static final Creator<BouncedBase> CREATOR = new BouncedBaseParcelCreator();
    protected Context mContext;
    /**
     * Key-to-label table in file order; it starts empty and is filled by init. Both map getters
     * return this live map, so a caller's edits change every later lookup.
     */
    protected LinkedHashMap<String, String> mCacheDataMap = new LinkedHashMap<>();

    public Map<String, String> mutexKeysMap;// 互斥字段
    /**
     * 当前选择的值
     */
    public String selected = "";
    /**
     * Written only by setFilterNormalKey during height filtering; showDataPickDialog preselects
     * from selected, not from this field.
     */
    public String defaultKey;

    public void cleanSelectedValue() {
        selected = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 读取数据文件中的全部条目
     */
    public List<Map.Entry<String, String>> getCacheDataList() {
        // Rereads and parses the asset on every call instead of using mCacheDataMap, so it
        // reflects the file, not edits to the cache; on any exception the empty list is returned.
        Context mContext = this.mContext;
        List<Map.Entry<String, String>> lists = new ArrayList<>();
        try {
            String json = JsonAssetUtils.readAssetFile(mContext, dataPath);
            // 获取 json 生成的 List
            lists = JsonAssetUtils.parseJsonEntries(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    public Map<String, String> getCacheDataMap() {
        return mCacheDataMap;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 默认获取 已选的值
     */
    public String getData() {
        // Without a selection this gives the default-value string resource; a multi-select is
        // summed and the sum is looked up as a single key.
        return getData(selected);
    }

    public String getData(int limit, String comma) {
        return getData(selected, limit, comma);
    }

    public String getData(Integer defaultNum, String comma) {
        return getData(defaultNum, 2, comma);
    }

    /**
     * 获取单值
     */
    public String getData(String key) {
        // 默认值 (未选择时)  表示未其选择
        String defaultVal = UiUtils.getString2(R.string.mustache_data_default_value);

        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        // Sums the pieces, so "1,2" becomes "3"; this equals the combined flags only when the keys
        // are distinct powers of two, since "2,2" would read as key 4.
        if (key.contains(",")) {//多值的话 求和
            key = getKeySum(key);
        }
        return getData(key, 2);
    }

    /**
     * 按 limit 取值（1 为多选拼接，2 为单值）
     */
    public String getData(String key, int limit) {
        // 默认值 (未选择时)  表示未其选择
        String defaultVal = UiUtils.getString2(R.string.mustache_data_default_value);

        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        if (key.contains(",")) {//多值的话 求和
            key = getKeySum(key);
        }
        return getData(key, limit, defaultVal);
    }

    /**
     * 按 limit 取值（1 为多选拼接，2 为单值），取不到时返回 defaultValue
     */
    public String getData(Integer defaultNum, int limit, String defaultValue) {
        // Limit 1 joins the labels of all keys that share a bit with defaultNum; any limit other
        // than 1 or 2 returns defaultValue.
        if (limit == 1) {
            return getData(defaultNum, ",", defaultValue);
        }
        // 单项展示（如有，则展示，否则返回为传入的value）
        if (limit == 2 && mCacheDataMap.containsKey("" + defaultNum)) {
            return mCacheDataMap.get("" + defaultNum);
        }
        return defaultValue;
    }

    public String getData(Integer defaultNum, String comma, String defaultValue) {
        return getMustacheData(defaultNum, comma, defaultValue);
    }

    /**
     * 获取数据对象(单个)
     */
    public Map.Entry<String, String> getDataEntryByKey(String key) {
        // Copies the pair into a throwaway HashMap, so setValue on the returned entry leaves
        // mCacheDataMap unchanged; an unknown key gives null.
        Map<String, String> data = null;
        if (mCacheDataMap.containsKey(key)) {
            data = new HashMap<>();
            data.put(key, mCacheDataMap.get(key));
            return data.entrySet().iterator().next();
        }
        return null;
    }

    public String getDataPath() {
        return "";
    }

    /**
     * 返回用逗号分隔的列 对象
     */
    public Set<Map.Entry<String, String>> getDataSetByKeys(String key) {
        Set<Map.Entry<String, String>> entrySet;
        if (TextUtils.isEmpty(key)) {
            entrySet = new HashSet<>();
        } else {
            entrySet = new LinkedHashSet<>();
            String[] keys = key.split(",");
            String keyStr = key;
            // A single key is expanded into its bit parts unless it is itself a key: with keys 1,
            // 2 and 4, "6" becomes "2,4" while "2" stays "2".
            if (keys.length == 1) {
                keyStr = getKeysByTotal(key, 1);
                keys = keyStr.split(",");
            }
            List<String> keyList = Arrays.asList(keys);
            // Walks the cache rather than the argument, so the result follows file order and drops
            // keys absent from the map; these entries are the map's own, so setValue on them
            // writes through.
            for (Map.Entry<String, String> entry : mCacheDataMap.entrySet()) {
                if (keyList.contains(entry.getKey())) {
                    entrySet.add(entry);
                }
            }
        }
        return entrySet;
    }

    public int getFirstSelectedIndex(String selected, int num) {
        if (TextUtils.isEmpty(selected)) {
            return -1;
        }
        StringBuilder sb = new StringBuilder();

        int count = 0;
        if (!TextUtils.isEmpty(selected)) {
            // Pieces are summed with parseInt, so an empty piece, as in "1,,2", throws
            // NumberFormatException.
            if (selected.contains(",")) {
                String[] keys = selected.split(",");
                for (int i = 0; i < keys.length; i++) {
                    count += Integer.parseInt(keys[i]);
                }
            } else {
                count = Integer.parseInt(selected);
            }
        }
        String curKey = sb.append(count).append("").toString();
        List<Map.Entry<String, String>> list = getCacheDataList();
        int k = 0;
        for (Map.Entry<String, String> entry : list) {
            // Entries labelled with the literal "No preference" never match but still advance k,
            // so the index stays a position in the full file list.
            if (!entry.getValue().equals("No preference")) {
                // num 2 needs the exact summed key; any other num takes the first entry that
                // shares a bit. With keys 1, 2, 4 and selection "2,4", num 1 returns 1, and num 2
                // returns -1 because no key is "6".
                if (num == 2) {
                    if (curKey.equals(entry.getKey())) {
                        return k;
                    }
                } else {
                    if (isContains(Integer.parseInt(curKey), Integer.parseInt(entry.getKey()))) {
                        return k;
                    }
                }
            }
            k++;
        }

        return -1;
    }

    /**
     * 返回多个key 的总和 比如 selectedKey = "1,2" 返回的是3
     */
    public String getKeySum(String keys) {
        int sum = 0;
        for (String singleKey : keys.split(",")) { // 求和
            // Null, empty and literal "null" pieces are skipped, so "4,,null,1" gives "5"; any
            // other non-numeric piece throws NumberFormatException.
            if (singleKey == null || TextUtils.isEmpty(singleKey) || "null".equals(singleKey)) {
                continue;
            }
            sum += Integer.parseInt(singleKey);
        }
        return sum + "";
    }

    /**
     * 返回所有 key 的总和，总和为 0 时返回空串
     */
    public String getKeyTotal() {
        int sum = 0;
        for (String key : mCacheDataMap.keySet()) {
            // With keys 1, 2 and 4 the total is "7".
            if (TextUtils.isEmpty(key.trim())) {
                continue;
            }
            int singleKey = Integer.parseInt(key);
            sum += singleKey;
        }
        if (sum == 0) {
            return "";
        }
        return sum + "";
    }

    /**
     * 返回用逗号分隔的key  比如 key 为 3 时返回 1,2 (适用于 key 按2的次方（如1，2，4，8，16）自增)
     */
    public String getKeysByTotal(String key, int num) {
        // An exact key or an already comma-separated value is returned unchanged, before the empty
        // check; expansion runs only for num 0 or 1, so any other num yields an empty string.
        if (mCacheDataMap.containsKey(key) || key.contains(",")) {
            return key;
        }
        //key为选中的值
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        int total = Integer.parseInt(key);
        String keyTotal = "";
        if (num == 0 || num == 1) {
            //求用逗号分隔的key
            for (String singleKey : mCacheDataMap.keySet()) {
                // Unlike getKeyTotal, this does not skip blank keys, so every key must parse. With
                // keys 1, 2, 4 and 8, key "5" yields "1,4" and "16" yields an empty string.
                int curKey = Integer.parseInt(singleKey);
                if (isContains(total, curKey)) {
                    keyTotal += curKey + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(keyTotal)) {
            if (keyTotal.endsWith(",")) {
                keyTotal = keyTotal.substring(0, keyTotal.length() - 1);
            }
        }
        return keyTotal;
    }

    /**
     * 按二进制规则取出包含的各项值，用分隔符拼接；取不到时返回 defaultVal
     */
    public String getMustacheData(Integer defaultNum, String comma, String defaultVal) {
        // An exact key wins outright: with keys 1, 2 and 4 labelled A, B and C, defaultNum 2
        // returns B without any bit expansion.
        String value = "";
        String k = "" + defaultNum;
        if (mCacheDataMap.containsKey(k)) {
            return mCacheDataMap.get(k);
        }
        // 后面再循环值
        for (String key : mCacheDataMap.keySet()) {
            if (TextUtils.isEmpty(key.trim())) {
                continue;
            }
            int singleKey = Integer.parseInt(key);
            // defaultNum 3 collects "A, B, " because 1 and 2 share bits with 3 while 4 does not.
            if (isContains(defaultNum, singleKey)) {
                value += mCacheDataMap.get(key) + comma + " ";
            }
        }
        if (!TextUtils.isEmpty(value)) {
            // Cuts two characters, the length of a one-character separator plus its space, turning
            // "A, B, " into "A, B"; if nothing matched, defaultVal is returned as passed.
            if (value.endsWith(comma + " ")) {
                defaultVal = value.substring(0, value.length() - 2);
            } else {
                defaultVal = value;
            }
        }
        return defaultVal;
    }

    public String getData(String key, int limit, String defaultValue) {
        if (TextUtils.isEmpty(key) || "null".equals(key)) {
            return defaultValue;
        }
        if (key.contains(",")) {
            key = getKeySum(key);
        }
        if (limit == 1) {
            return getData(Integer.valueOf(key), ",", defaultValue);
        }
        // 单项展示（如有，则展示，否则返回为传入的value）
        if (limit == 2 && mCacheDataMap.containsKey(key)) {
            return mCacheDataMap.get(key);
        }
        return defaultValue;
    }

    public String getData(String selected, String defaultValue) {
        if (TextUtils.isEmpty(selected)) {
            return defaultValue;
        }
        if (selected.contains(",")) {//多值的话 求和
            selected = getKeySum(selected);
        }
        return getData(selected, 2, defaultValue);
    }

    public LinkedHashMap<String, String> getmCacheDataMap() {
        return mCacheDataMap;
    }

    public void init() {
        // Call this before any lookup: until the cache is filled, lookups find nothing and fall
        // back to their defaults.
        mContext = App.app;
        // 数据路径
        Class<? extends BouncedBase> clazz = this.getClass();
        final TransRouterByName annotation = clazz.getAnnotation(TransRouterByName.class);
        if (annotation != null) {
            // 通过反射设置注解中的数据路径
            try {
                // invoke dispatches to any subclass override of setDataPath; an empty annotation
                // path is ignored, and a reflection failure is printed while the current path is
                // kept.
                Method setDataPathMethod = clazz.getMethod("setDataPath", String.class);
                String dataPath = annotation.dataPath();
                if (!TextUtils.isEmpty(dataPath)) {
                    setDataPathMethod.invoke(this, dataPath);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Only an empty path falls back to getDataPath, so a path set earlier through setDataPath
        // survives when there is no annotation.
        if (TextUtils.isEmpty(dataPath)) {
            dataPath = getDataPath();
        }

        // A cache that already has entries is not reloaded, so a repeat init neither rereads the
        // file nor discards edits. Each element needs string fields key and value; a duplicate key
        // overwrites the label but keeps its first position; any failure leaves an empty map, not
        // a partial one.
        if (mCacheDataMap.size() <= 0) {
            LinkedHashMap<String, String> map;
            try {
                String json = JsonAssetUtils.readAssetFile(mContext, dataPath);
                JSONArray array = new JSONArray(json);
                map = new LinkedHashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    map.put(item.getString("key"), item.getString("value"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                map = new LinkedHashMap<>();
            }
            mCacheDataMap = map;
        }
    }

    /**
     * 判断是否共同包含（按 二进制 规则）
     */
    public boolean isContains(int total, int data) {
        // For example 6 and 2 give 2, which is true, while 4 and 3 give 0, which is false; a
        // negative AND result, possible only when both inputs are negative, also counts as false.
        int temp = total & data;
        if (temp > 0) { //说明 total 按二进制规则 包含 data
            return true;
        }
        return false;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setFilterNormalKey(boolean isHeightFilter) {
        LinkedHashMap<String, String> allCache = getmCacheDataMap();
        for (Map.Entry<String, String> entry : allCache.entrySet()) {
            // Stops at the first match in file order; when nothing matches, selected and
            // defaultKey keep their old values.
            if (!isHeightFilter && UiUtils.getString2(R.string.No_preference).equals(entry.getValue())) {
                selected = entry.getKey();
                break;
            }
            // A partial match on the default height text sets defaultKey and leaves selected
            // untouched.
            if(isHeightFilter && entry.getValue().contains(UiUtils.getString2(R.string.default_height_value))){
                defaultKey = entry.getKey();
                break;
            }
        }
    }

    public BouncedBase setSelected(String selected) {
        this.selected = selected;
        return this;
    }

    public void showDataPickDialog(FragmentManager fm, int title, boolean isMultiSelect, OptionSelectListener listener) {
        showDataPickDialog(fm, title, true, isMultiSelect, listener, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public String getData(int allowLimit) {
        return getData(selected, allowLimit);
    }

    public int layoutRes = R.layout.item_bounced_pick_dialog;

    /**
     * Computed once per instance at construction as two thirds of the screen height, for example
     * 1920 gives 1280.
     */
    public int dialogHeight = DensityUtil.getScreenHeight() * 2 / 3;
    public boolean isFixedHeight = false;

    private String dataPath = "";

    public void showDataPickDialog(FragmentManager fm, int title, boolean allowEmpty, boolean isMultiSelect,
                                   OptionSelectListener listener,
                                   List<String> needGoldKeyList) {
        // This local shadows the defaultKey field, so the preselection comes from selected.
        String defaultKey = selected;
        BouncedDataPickDialog dialog = new BouncedDataPickDialog();
        Bundle args = new Bundle();
        // The object itself goes into the arguments; the multi-state flag is fixed to false and no
        // keys are excluded.
        args.putSerializable("arg_mustache_data", this);
        args.putInt("arg_title", title);
        args.putBoolean("arg_is_multi_select", isMultiSelect);
        args.putString("arg_selected_keys", defaultKey);
        args.putBoolean("arg_has_multi_state", false);
        args.putString("arg_excluded_keys", "");
        // The gold-key list is copied into an ArrayList for the Bundle and left out when null or
        // empty.
        if (needGoldKeyList != null && needGoldKeyList.size() > 0) {
            ArrayList<String> needGoldKey = new ArrayList<>(needGoldKeyList);
            args.putStringArrayList("arg_need_gold_keys", needGoldKey);
        }
        dialog.setArguments(args);
        // allowEmpty, relations and listener are set on the dialog object directly rather than
        // through its arguments.
        dialog.allowEmpty = allowEmpty;
        if (mutexKeysMap != null && mutexKeysMap.size() > 0) {
            dialog.relations = mutexKeysMap;
        }
        dialog.listener = listener;
        dialog.show(fm, "MustacheDataPickDialog");
    }


}
