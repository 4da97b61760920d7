package app.ui;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonAssetUtils {
    /**
     * Line breaks are dropped, so lines are joined with no separator.
     */
    public static String readAssetFile(Context context, String str) {
        BufferedReader bufferedReader = null;
        String str2 = "";
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(str));
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                str2 = str2 + readLine;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return str2;
        } catch (Throwable th) {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            throw th;
        }
        try {
            bufferedReader.close();
            inputStreamReader.close();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return str2;
    }

    /**
     * Each element must be an object with string fields "key" and "value", or JSONException is
     * thrown.
     */
    public static ArrayList parseJsonEntries(String input) throws JSONException {
        JSONArray jSONArray = new JSONArray(input);
        HashMap<String, String> hashMap2 = new HashMap<>();
        ArrayList arrayList = new ArrayList(jSONArray.length());
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jsonObject = jSONArray.getJSONObject(i);
            // The map holds one entry per round and is cleared after, so next() yields the pair
            // just put. Result order follows the array, and duplicate keys stay as separate
            // entries.
            hashMap2.put(jsonObject.getString("key"), jsonObject.getString("value"));
            arrayList.add(hashMap2.entrySet().iterator().next());
            hashMap2.clear();
        }
        return arrayList;
    }
}
