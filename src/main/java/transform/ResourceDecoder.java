/*
 * Decoder contract: handles tells whether a source can be decoded with the given options, and
 * decode builds a sized resource or returns null.
 */
package transform;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import resource.Resource;

public interface ResourceDecoder<T, Z> {

  public boolean handles(@NonNull T source, @NonNull Options options) throws IOException;
  @Nullable
  public Resource<Z> decode(
          @NonNull T source, int width, int height, @NonNull Options options)
          throws IOException;

}
