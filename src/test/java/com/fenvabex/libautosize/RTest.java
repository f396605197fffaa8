/*
 * Robolectric tests that check the library's resource values at several screen densities. Each
 * test switches density with resources(), reads the resulting Resources, and compares dimension
 * and string values against expected numbers. assertEntry also checks that every generated R field
 * maps back to a resource with the same entry name and type.
 */
package com.fenvabex.libautosize;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    private static final String[] DENSITIES = {"mdpi", "xhdpi", "xxhdpi"};

    /**
     * Qualifiers must be set before getResources is called, so the returned Resources reflect that
     * density.
     */
    private static Resources resources(String density) {
        RuntimeEnvironment.setQualifiers(density);
        return RuntimeEnvironment.getApplication().getResources();
    }

    /**
     * Reads the static id with getInt(null), then requires the resource table to name it exactly
     * as the field and under the given type.
     */
    private static void assertEntry(Resources res, String type, Field field) throws Exception {
        int id = field.getInt(null);
        assertEquals(field.getName(), res.getResourceEntryName(id));
        assertEquals(type, res.getResourceTypeName(id));
    }

    @Test
    public void qbPxIsHalfADpOfTheDesignPxAtEveryDensity() throws Exception {
        for (String density : DENSITIES) {
            Resources res = resources(density);
            float scale = res.getDisplayMetrics().density;
            for (Field field : R.dimen.class.getFields()) {
                assertEntry(res, "dimen", field);
                if (field.getName().startsWith("qb_px_")) {
                    // A qb_px_ name with a non-numeric suffix makes parseInt throw, which fails
                    // the test.
                    int px = Integer.parseInt(field.getName().substring("qb_px_".length()));
                    // Each design pixel is half a dp; for example, qb_px_100 at xhdpi (scale 2)
                    // expects 100 / 2 * 2 = 100 px, with zero tolerance.
                    assertEquals(field.getName() + " at " + density, px / 2f * scale, res.getDimension(field.getInt(null)), 0f);
                }
            }
            // getDimensionPixelSize rounds, so qb_px_100 must give 50, 100 and 150 px across the
            // three densities.
            assertEquals(Math.round(50 * scale), res.getDimensionPixelSize(R.dimen.qb_px_100));
        }
    }

    @Test
    public void baseDpiIs360AndEqualsTheFullDesignWidth() throws Exception {
        for (String density : DENSITIES) {
            Resources res = resources(density);
            assertEquals(360 * res.getDisplayMetrics().density, res.getDimension(R.dimen.base_dpi), 0f);
            // 720 design pixels halve to 360 dp, the same width as base_dpi.
            assertEquals(res.getDimension(R.dimen.qb_px_720), res.getDimension(R.dimen.base_dpi), 0f);
        }
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEntry(res, "string", R.string.class.getField("base_dpi"));
        assertEquals("360", res.getString(R.string.base_dpi));
    }

    @Test
    public void appNameIsLibautosize() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEntry(res, "string", R.string.class.getField("app_name"));
        assertEquals("libautosize", res.getString(R.string.app_name));
    }
}
