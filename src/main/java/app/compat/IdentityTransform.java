package app.compat;

import com.bumptech.glide.f_2;

import transform.l_2;

import java.security.MessageDigest;

import k1.u_2;

/**
 * Holds no state, so the shared INSTANCE can be used for any resource type.
 */
public final class IdentityTransform<T> implements l_2<T> {

    public static final IdentityTransform INSTANCE = new IdentityTransform<>();

    // Adds nothing to the cache key.
    @Override
    public final void a(MessageDigest messageDigest) {
    }

    // Returns the resource unchanged.
    @Override
    public final u_2 b(f_2 context, u_2 resource, int w, int h) {
        return resource;
    }
}
