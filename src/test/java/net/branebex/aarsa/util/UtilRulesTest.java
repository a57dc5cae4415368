package net.branebex.aarsa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.common.exception.ApiException;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UtilRulesTest {

    @Test
    public void signatureIgnoresOrderAndIvButFollowsUuidAndValues() {
        Map<String, String> first = new LinkedHashMap<>();
        first.put("workid", "W1");
        first.put("account", "13800138000");
        Map<String, String> second = new LinkedHashMap<>();
        second.put("account", "13800138000");
        second.put("iv", "an older signature");
        second.put("workid", "W1");
        String sign = ParamSigner.sign(first, "u1");
        assertTrue(sign.matches("[0-9a-f]{32}"));
        assertEquals(sign, ParamSigner.sign(second, "u1"));
        assertNotEquals(sign, ParamSigner.sign(first, "u2"));
        second.put("workid", "W2");
        assertNotEquals(sign, ParamSigner.sign(second, "u1"));
    }

    @Test
    public void requestMapsTakeTheChosenFieldsAndSkipNulls() {
        LoginRequest request = new LoginRequest();
        request.setAccount("13800138000");
        request.setVcode("1234");
        request.setWx_id("wx");
        Map<String, String> expected = new HashMap<>();
        expected.put("account", "13800138000");
        expected.put("vcode", "1234");
        assertEquals(expected, ParamSigner.toMapIncluding(request, new String[]{"account", "vcode", "brand"}));
        expected.remove("vcode");
        expected.put("wx_id", "wx");
        assertEquals(expected, ParamSigner.toMapExcluding(request, new String[]{"vcode"}));
    }

    @Test
    public void datesCompareByDayOnly() {
        Calendar c = Calendar.getInstance();
        c.set(2023, Calendar.DECEMBER, 31, 23, 59);
        Date lateOnNewYearsEve = c.getTime();
        c.set(2023, Calendar.DECEMBER, 31, 0, 1);
        Date earlyOnNewYearsEve = c.getTime();
        c.set(2024, Calendar.JANUARY, 1, 0, 0);
        Date newYear = c.getTime();
        assertEquals(0, DateCompare.compareDates(lateOnNewYearsEve, earlyOnNewYearsEve));
        assertEquals(1, DateCompare.compareDates(newYear, lateOnNewYearsEve));
        assertEquals(-1, DateCompare.compareDates(earlyOnNewYearsEve, newYear));
    }

    @Test
    public void locationErrorsKeepTheirCodeAndGetAReadableMessage() {
        ApiException permission = LocationErrorMapper.createLocationError(12);
        assertEquals(12, permission.getCode());
        assertEquals("定位失败，缺少定位权限，请开启定位权限", permission.getMessage());
        assertEquals("定位失败，错误码：33", LocationErrorMapper.createLocationError(33).getMessage());
    }
}
