/*
 * Contract for a keyed step that maps a resource to a new one at a target width and height.
 */
package transform;

import androidx.annotation.NonNull;

import resource.Resource;

public interface Transformation<T> extends Key {

  public Resource transform(
          @NonNull com.bumptech.glide.f_2 context,
          @NonNull Resource resource,
          int outWidth,
          int outHeight);
}
