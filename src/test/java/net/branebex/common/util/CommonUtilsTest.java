package net.branebex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtilsTest {

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(RegexUtils.isMobile("13800138000"));
        assertTrue(RegexUtils.isMobile("19912345678"));
        assertFalse(RegexUtils.isMobile("12800138000"));
        assertFalse(RegexUtils.isMobile("1380013800"));
        assertFalse(RegexUtils.isMobile("138001380001"));
        assertFalse(RegexUtils.isMobile(null));
    }

    @Test
    public void searchDatesSurviveTheRoundTripAndBadTextGivesNull() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date leapDay = DateFormatUtils.string2Date("2024-02-29", format);
        assertEquals("2024-02-29", DateFormatUtils.date2String(leapDay, format));
        assertNull(DateFormatUtils.string2Date("请选择", format));
    }
}
