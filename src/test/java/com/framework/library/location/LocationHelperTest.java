package com.framework.library.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.AppManager;

import com.caltetia.yaya.Start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S01's location step: a stale location is fetched again and the fix lands in the location cache. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void staleLocationIsFetchedAndCached() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        AppManager.getInstance().getCacheManager().locationTime = 0;
        AppManager.getInstance().refreshLocationIfStale(context);

        LocationBean cached = AppManager.getInstance().getCacheManager().getLocation();
        assertEquals(31.25, cached.latitude, 1e-6);
        assertEquals(121.5, cached.longitude, 1e-6);
        assertTrue(AppManager.getInstance().getCacheManager().locationTime > 0);
    }
}
