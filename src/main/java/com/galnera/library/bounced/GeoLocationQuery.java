/*
 * Looks up countries, states and cities in the bundled geo database by id or by parent id,
 * returning AddressItem id/name pairs. Each lookup opens a fresh handle through the helper, runs
 * one parameterised query on global_country, global_state or global_city, and closes the handle
 * before returning. Single-item lookups first consult static per-type caches keyed by id, and add
 * to them whenever a row is found. List lookups are not cached. A null result covers rejected
 * input, an unopenable database and no matching row.
 */
package com.galnera.library.bounced;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 国家 & 州 & 城市
 */

public final class GeoLocationQuery {

    public final GeoDatabaseHelper helper;

    /**
     * Holds the most recently opened handle; each method closes it before returning, so afterwards
     * it refers to a closed database.
     */
    public SQLiteDatabase database;
    /**
     * Each cache maps id to name and is static, so cached names are shared by all instances for
     * the life of the process; this file only ever adds entries.
     */
    public static final HashMap<String, String> countryCache = new HashMap();
    public static final HashMap<String, String> cityCache = new HashMap();
    public static final HashMap<String, String> stateCache = new HashMap();

    public GeoLocationQuery(Context context) {
        helper = new GeoDatabaseHelper(context);
    }

    /**
     * Reads id and name from every row but keeps only the last, so the result is the final
     * matching row. It returns null for a null or empty cursor and closes any non-null cursor.
     */
    public static AddressItem readEntry(Cursor cursor) {
        AddressItem item = null;
        if (null != cursor) {
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                item = new AddressItem();
                item.setKey(cursor.getString(idIndex));
                item.setValue(cursor.getString(nameIndex));
            }
            cursor.close();
        }
        return item;
    }

    public AddressItem findCity(String cityId) {

        if (TextUtils.isEmpty(cityId)) {
            return null;
        }

        // A cached name that is empty counts as a miss and is queried again.
        if (!TextUtils.isEmpty(cityCache.get(cityId))) {
            return new AddressItem(cityCache.get(cityId), cityId);
        }

        database = helper.openDatabase();
        if (database == null) {
            return null;
        }
        Cursor cursor = database.rawQuery("select * from global_city where id= ?", new String[]{cityId});
        AddressItem item = readEntry(cursor);
        if (null != item) {
            cityCache.put(item.getKey(), item.getValue());
        }
        database.close();
        return item;
    }

    public AddressItem[] listCitiesByState(String stateId) {
        if (TextUtils.isEmpty(stateId)) {
            return null;
        }
        database = helper.openDatabase();
        if (database == null) {
            return null;
        }
        // Rows come back sorted by name, which fixes the order of the returned array.
        Cursor cursor = database.rawQuery("select * from global_city where state_id= ? order by name", new String[]{stateId});
        AddressItem[] items = null;
        if (null != cursor && cursor.getCount() > 0) {
            // Sized from the row count so the loop fills every slot in cursor order; with no rows
            // the method returns null, not an empty array.
            items = new AddressItem[cursor.getCount()];
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("name");
            int index = 0;
            while (cursor.moveToNext()) {
                AddressItem item = new AddressItem();
                item.setKey(cursor.getString(idIndex));
                item.setValue(cursor.getString(nameIndex));
                items[index++] = item;
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        database.close();
        return items;
    }


    /**
     * 国家： countryId
     */
    public AddressItem findCountry(String countryId) {

        // Only null is rejected here, so an empty id still goes on to the query.
        if (countryId == null) {
            return null;
        }

        if (!TextUtils.isEmpty(countryCache.get(countryId))) {
            return new AddressItem(countryCache.get(countryId), countryId);
        }

        database = helper.openDatabase();
        if (database == null) {
            return null;
        }
        Cursor cursor = database.rawQuery("select * from global_country where id= ?", new String[]{countryId});
        AddressItem item = readEntry(cursor);
        if (null != item) {
            countryCache.put(item.getKey(), item.getValue());
        }
        database.close();
        return item;
    }

    /**
     * 州： stateId
     */
    public AddressItem findState(String stateId) {

        // The cache is read before the empty test; for a null id, get gives null, so control
        // reaches the test below and returns null.
        if (!TextUtils.isEmpty(stateCache.get(stateId))) {
            return new AddressItem(stateCache.get(stateId), stateId);
        }

        if (TextUtils.isEmpty(stateId)) {
            return null;
        }
        database = helper.openDatabase();
        if (database == null) {
            return null;
        }
        Cursor cursor = database.rawQuery("select * from global_state where id= ?", new String[]{stateId});
        AddressItem item = readEntry(cursor);
        if (null != item) {
            stateCache.put(item.getKey(), item.getValue());
        }
        database.close();
        return item;
    }

    /**
     * 州： countryId
     */
    public AddressItem[] listStatesByCountry(String countryId) {
        if (TextUtils.isEmpty(countryId)) {
            return null;
        }
        database = helper.openDatabase();
        if (database == null) {
            return null;
        }
        Cursor cursor = database.rawQuery("select * from global_state where country_id= ? order by name", new String[]{countryId});
        AddressItem[] items = null;
        if (null != cursor && cursor.getCount() > 0) {
            items = new AddressItem[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                AddressItem item = new AddressItem();
                // Column indexes are looked up on every row here rather than once before the loop;
                // the values read are the same.
                item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                item.setValue(cursor.getString(cursor.getColumnIndex("name")));
                items[index++] = item;
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        database.close();
        return items;
    }
}
