package utils;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

/**
 * The cache-key factory of the image pipeline, made once by App.initLibraries.
 */
public class MomentsTextHelper extends DefaultCacheKeyFactory {

    public static MomentsTextHelper instance;
}
