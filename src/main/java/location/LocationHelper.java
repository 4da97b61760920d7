/*
 * Reports whether a Location came from a mock provider.
 */
package location;

import android.location.Location;

public final class LocationHelper
{
    public static boolean isMockLocation(Location location)
    {
        return location.isFromMockProvider();
    }

}
