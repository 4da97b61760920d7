/*
 * Reads an asset file into one string, and turns a JSON array of key/value objects into a list of
 * map entries.
 */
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
     * Lines are joined with their line breaks dropped, so two lines "a" and "b" read as "ab". If
     * reading fails partway, the text read so far is returned, possibly empty.
     */
    public static String readAssetFile(Context context, String fileName) {
        BufferedReader bufferedReader = null;
        String content = "";
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                content = content + readLine;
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
            return content;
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
        // Reached only after the last line was read. Close failures are only logged.
        try {
            bufferedReader.close();
            inputStreamReader.close();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return content;
    }

    /**
     * Throws JSONException if the input is not a JSON array or an element lacks "key" or "value".
     * Elements become entries in array order, and repeated keys stay as separate entries.
     */
    public static ArrayList parseJsonEntries(String input) throws JSONException {
        JSONArray jsonArray = new JSONArray(input);
        HashMap<String, String> entryMap = new HashMap<>();
        ArrayList entries = new ArrayList(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            entryMap.put(jsonObject.getString("key"), jsonObject.getString("value"));
            // The map holds exactly one pair here, so the iterator yields it. Clearing the map
            // below keeps the next element apart.
            entries.add(entryMap.entrySet().iterator().next());
            entryMap.clear();
        }
        return entries;
    }
}
