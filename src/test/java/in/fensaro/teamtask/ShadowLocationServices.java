/*
 * Replaces LocationServices so that location code gets a dynamic-proxy client whose
 * getCurrentLocation and getLastLocation return already finished Tasks. Tests set fix, usually
 * through at, before the code under test asks. fix is static and nothing here resets it, so a fix
 * set in one test is still there in later ones.
 */
package in.fensaro.teamtask;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side shadow for Google Play services' fused location, which the host lacks: the client it
 * hands out answers getCurrentLocation and getLastLocation with the fix a test set, or fails when
 * none is set, as the system would. Use with @Config(shadows = ShadowLocationServices.class).
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    /** The device's position for the next requests; null means no fix can be had. */
    public static Location fix;

    /**
     * Builds a fused-provider Location with 5 m accuracy, stores it as fix and returns it.
     */
    public static Location at(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        fix = location;
        return location;
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        // The Activity overload forwards to the Context one, so both return the same kind of
        // proxy.
        return getFusedLocationProviderClient((Context) activity);
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Any arguments are ignored. Every other method, including toString, hashCode
                    // and equals on the proxy itself, throws UnsupportedOperationException.
                    if (name.equals("getCurrentLocation") || name.equals("getLastLocation")) {
                        // fix is read at call time, so a fix set after the client was handed out
                        // still applies.
                        return fix != null ? Tasks.forResult(fix)
                                : Tasks.forException(new IllegalStateException("no location fix"));
                    }
                    throw new UnsupportedOperationException(name);
                });
    }
}
