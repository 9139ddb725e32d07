/*
 * Checks TransactionRecordsActivity as ShopManager.openShopRecordsActivity opens it with a map of
 * record names to goods id lists, on a landscape screen set by Config. The open helper starts the
 * screen from a host activity and idles past the loading layer. The tests then check the listed
 * names, the empty state, and the offline error layout with its retry.
 */
package com.ralbetec.jalnoren.eshop.page.record;

import static com.ralbetec.jalnoren.eshop.ShopScreens.tap;
import static com.ralbetec.jalnoren.eshop.ShopScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopFakes;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.ShopScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TransactionRecordsActivityTest {

    @Before
    public void setUp() {
        ShopFakes.install(new ShopFakes.Account());
    }

    /**
     * The keys of records are the names that the list shows.
     */
    private static TransactionRecordsActivity open(Map<String, List<String>> records) {
        Activity caller = ShopScreens.host();
        ShopManager.INSTANCE.openShopRecordsActivity(caller, records);
        TransactionRecordsActivity screen = ShopScreens.started(caller, TransactionRecordsActivity.class).get();
        // The loading layer stays up for 800 ms at least.
        ShopScreens.idle(1000);
        return screen;
    }

    @Test
    public void theRecordsGivenAreListedByName() {
        Map<String, List<String>> records = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, which the list is expected to follow.
        records.put("Rocket", List.of("102"));
        records.put("Space Pack", List.of("102", "103"));
        TransactionRecordsActivity screen = open(records);
        assertEquals(View.GONE, screen.getBinding().layoutLoading.getVisibility());
        assertEquals(List.of("Rocket", "Space Pack"), texts(screen.getBinding().goodsList));

        // The close button finishes the screen.
        tap(screen.getBinding().buttonClose);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noRecordsShowTheEmptyState() {
        // An empty map leaves the error layout visible with the empty-record text.
        TransactionRecordsActivity screen = open(Map.of());
        assertEquals(View.VISIBLE, screen.getBinding().layoutError.getVisibility());
        assertTrue(texts(screen.getBinding().layoutError).contains(screen.getString(R.string.eshop_record_empty)));
    }

    @Test
    public void offlineTheErrorLayoutRetriesOnceBackOnline() {
        // Going offline before opening makes the error layout show the network error.
        ShopScreens.setOnline(false);
        TransactionRecordsActivity screen = open(Map.of("Rocket", List.of("102")));
        assertTrue(texts(screen.getBinding().layoutError).contains(screen.getString(R.string.eshop_net_error)));

        ShopScreens.setOnline(true);
        // Retrying once online runs the loading again, so the test idles past it before checking
        // that the list is shown.
        tap(screen.findViewById(R.id.retry));
        ShopScreens.idle(1000);
        assertEquals(View.GONE, screen.getBinding().layoutError.getVisibility());
        assertEquals(List.of("Rocket"), texts(screen.getBinding().goodsList));
    }
}
