package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SparkTest {
    @Test
    public void startsOnTheUserPageBehindTheAccountCheck() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        System.out.println("focus " + spark.getCurrentFocus());
        assertTrue(spark.userButton.hasFocus());
        assertEquals(Constants.USER_PAGE, spark.viewPager.getCurrentItem());
    }
}
