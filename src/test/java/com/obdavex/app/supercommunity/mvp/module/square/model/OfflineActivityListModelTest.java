package com.obdavex.app.supercommunity.mvp.module.square.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The price label of an offline activity: whole amounts without decimals, fractions as they are,
 * and nothing to pay shown as free.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityListModelTest {

    @Test
    public void priceLabelDropsWholeDecimalsKeepsFractionsAndShowsFreeForNothingToPay() {
        // The default locale is fixed so the decimal separator in the labels is a point.
        Locale.setDefault(Locale.CHINA);
        assertEquals("30元/人", OfflineActivityListModel.formatZero(30.0));
        assertEquals("12345.5元/人", OfflineActivityListModel.formatZero(12345.5));
        assertEquals("0.5元/人", OfflineActivityListModel.formatZero(0.5));
        assertEquals("免费", OfflineActivityListModel.formatZero(0));
        // Any amount of zero or below shows as free, not only zero.
        assertEquals("免费", OfflineActivityListModel.formatZero(-2.5));
    }
}
