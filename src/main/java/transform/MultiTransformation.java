/*
 * Chains several transformations into one. transform feeds each step's output into the next step
 * and returns the last result. updateDigest lets every step add to the same digest in list order,
 * so the cache key reflects the whole sequence. Equality and hash code follow the ordered list, so
 * two chains match only when they hold equal steps in the same order.
 */
package transform;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import resource.Resource;

public final class MultiTransformation<T> implements Transformation<T> {
  public final List<Transformation<T>> transformations;

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformationList) {
    if (transformationList.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one Transformation");
    }
    this.transformations = Arrays.asList(transformationList);
  }

  

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    for (Transformation<T> transformation : transformations) {
      transformation.updateDigest(messageDigest);
    }
  }

  @NonNull
  @Override
  public Resource transform(
      @NonNull com.bumptech.glide.f_2 context, @NonNull Resource resource, int outWidth, int outHeight) {
    Resource previous = resource;
    for (Transformation<T> transformation : transformations) {
      Resource transformed = transformation.transform(context, previous, outWidth, outHeight);
      // An intermediate result is recycled once it has been replaced, unless it is the caller's
      // input or the step returned it unchanged.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }
    return previous;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
