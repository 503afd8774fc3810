/*
 * Shared steps for the weather widget tests. One checks that tapping a widget starts
 * SdkWebViewActivity once and that a second tap starts nothing while the page is still open. The
 * other feeds a fixed GPS location to Robolectric's LocationManager shadow. Callers make their
 * location request before calling deviceLocation, so the simulated fix has a waiting request to
 * reach.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

/**
 * Steps the weather widget tests share.
 */
final class WidgetChecks {
    private WidgetChecks() {
    }

    /**
     * Two taps on the widget open the weather page once; returns the intent that opened it.
     */
    static Intent assertOpensWeatherPageOnce(Activity activity, View widget) {
        widget.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkWebViewActivity.class.getName(), opened.getComponent().getClassName());
        widget.performClick();
        // getNextStartedActivity removed the first intent, so null means the second tap started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return opened;
    }

    /**
     * The device's location provider reports this place.
     */
    static void deviceLocation(Activity activity, double lon, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lon);
        location.setLatitude(lat);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }
}
