/*
 * Collects the device position into the public sItude field. startLocation seeds it from each
 * enabled provider's last known fix and asks each provider for one fresh fix, and the shared
 * listener overwrites it as those fixes arrive. Readers see whichever fix came last, with no
 * record of the provider that gave it.
 */
package juli.me.sys.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import juli.me.sys.utils.L;

/**
 * 定位：包装 Android 的 LocationManager，startLocation 后最近一次的位置保存在 sItude 中。
 */
public class LocationProvider {

    /**
     * 最近一次定位的结果
     */
    public final LocationInfo.SItude sItude = new LocationInfo.SItude();

    private final LocationManager locationManager;

    /**
     * One listener serves every provider; only onLocationChanged acts, and status or enable
     * changes are ignored.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            keep(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationProvider(Context context) {
        // Taken from the application context; getSystemService may return null, which
        // startLocation checks.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 先取已知的最后位置，再向每个可用的提供者请求一次新位置；需在有 Looper 的线程调用。
     * 没有定位权限时只记日志。
     */
    public void startLocation() {
        if (locationManager == null) {
            return;
        }
        try {
            // getProviders(true) lists enabled providers only; with none enabled the loop does
            // nothing and sItude keeps its earlier values.
            for (String provider : locationManager.getProviders(true)) {
                keep(locationManager.getLastKnownLocation(provider));
                // The null looper argument means the update is delivered on the calling thread's
                // looper.
                locationManager.requestSingleUpdate(provider, listener, null);
            }
        } catch (SecurityException e) {
            L.e("location permission denied: " + e.getMessage());
        }
    }

    private void keep(Location location) {
        // getLastKnownLocation returns null for a provider with no cached fix; a null leaves the
        // previous coordinates in place.
        if (location != null) {
            sItude.latitude = location.getLatitude();
            sItude.longitude = location.getLongitude();
        }
    }
}
