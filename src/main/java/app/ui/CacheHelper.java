/*
 * Instances are shared per absolute directory path through a map that is reached only in a
 * synchronized method, so each call with the same name returns the same helper. Strings are
 * written as raw UTF-8 bytes and Serializable values through Java serialization, both into a file
 * named after the key. I/O failures come back as null from reads, or as a printed stack trace from
 * writes, instead of an exception.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Key/value disk cache: one file per key under the app's cache directory, one directory per cache
 * name (the default one, a named one, or one per user).
 */
public class CacheHelper {

    /**
     * Keyed by absolute directory path, so the default name always maps to one instance per cache
     * directory.
     */
    private static final Map<String, CacheHelper> caches = new HashMap<>();

    private final File directory;

    private CacheHelper(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    public static CacheHelper get(Context context) {
        return get(context, "ACache");
    }

    public static CacheHelper getInstance(Context context) {
        return get(context);
    }

    /**
     * The name is "ACache_" plus the user id, which gives each user a separate directory, so equal
     * keys do not clash between users.
     */
    public static CacheHelper getUserInstance(Context context, String userId) {
        return get(context, "ACache_" + userId);
    }

    public static synchronized CacheHelper get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        CacheHelper cache = caches.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new CacheHelper(dir);
            caches.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's String.hashCode in decimal and may begin with a minus sign;
        // keys with equal hashes share a file.
        return new File(directory, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try {
            // The system can empty the cache directory at any time, so it is made again before
            // each write.
            directory.mkdirs();
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * A String argument resolves to the more specific put(String, String) above, so a value stored
     * as text can't be read back with getAsObject.
     */
    public void put(String key, Serializable value) {
        directory.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putObject(String key, Serializable value) {
        put(key, value);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            // This returns whatever bytes are in the file, so a key written by put(Serializable)
            // gives the serialized stream decoded as text rather than null.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key) {
        return getAsString(key);
    }

    /**
     * Null when nothing, or no object, is stored under the key.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // A file holding plain text has no serialization header, so readObject throws and null is
        // returned; a class that can't be found ends the same way.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False when no file existed for the key or it could not be deleted.
     */
    public boolean remove(String key) {
        return file(key).delete();
    }
}
