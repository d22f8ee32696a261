package com.zenvevia.amp.lib.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The list of synced events to add to My Schedule that content sync keeps between its pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoAddFavMyScheduleSharedPrefUtilTest {

    @Test
    public void keepsTheEventItemPairsAndStartsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        AutoAddFavMyScheduleSharedPrefUtil util = AutoAddFavMyScheduleSharedPrefUtil.getInstance();
        assertTrue(util.getList(context).isEmpty());

        ArrayList<Integer[]> pairs = new ArrayList<>();
        pairs.add(new Integer[] {7, 101});
        util.saveList(context, pairs);
        assertEquals(1, util.getList(context).size());
        assertArrayEquals(new Integer[] {7, 101}, util.getList(context).get(0));

        util.deleteList(context);
        assertTrue(util.getList(context).isEmpty());
    }
}
