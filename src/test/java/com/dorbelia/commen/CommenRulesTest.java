/*
 * Plain JUnit checks of StringUtils, RegexUtil and TimeUtils that need no Android runtime. Each
 * test sets accepted values beside near-misses that break one rule.
 */
package com.dorbelia.commen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbelia.commen.utils.RegexUtil;
import com.dorbelia.commen.utils.StringUtils;
import com.dorbelia.commen.utils.TimeUtils;

import org.junit.Test;

/** The input rules and countdown formats that the screens rest on. */
public class CommenRulesTest {

    @Test
    public void passwordNeedsSixToSixteenLettersAndDigits() {
        assertTrue(StringUtils.checkPwd("abc123"));
        assertTrue(StringUtils.checkPwd("Abcdefgh12345678"));
        // 5 and 17 characters fall just outside 6 to 16; letters only, digits only, a space and an
        // underscore each fail too.
        assertFalse(StringUtils.checkPwd("ab123"));
        assertFalse(StringUtils.checkPwd("Abcdefgh123456789"));
        assertFalse(StringUtils.checkPwd("abcdefgh"));
        assertFalse(StringUtils.checkPwd("12345678"));
        assertFalse(StringUtils.checkPwd("abc 123"));
        assertFalse(StringUtils.checkPwd("abc_123"));
    }

    @Test
    public void emailNeedsNameAtDomainDotTopLevel() {
        assertTrue(StringUtils.emailIsOk("li.ming@clinic.example.cn"));
        assertFalse(StringUtils.emailIsOk("li.ming@clinic"));
        assertFalse(StringUtils.emailIsOk("clinic.example.cn"));
        assertFalse(StringUtils.emailIsOk("li ming@clinic.cn"));
        assertFalse(StringUtils.emailIsOk(""));
    }

    @Test
    public void mobileIsElevenDigitsStartingOneThreeToNine() {
        assertTrue(RegexUtil.checkMobile("13800000001"));
        assertTrue(RegexUtil.checkMobile("19912345678"));
        // A second digit of 2 fails, and so do 10 digits, 12 digits and a trailing letter.
        assertFalse(RegexUtil.checkMobile("12800000001"));
        assertFalse(RegexUtil.checkMobile("1380000000"));
        assertFalse(RegexUtil.checkMobile("138000000011"));
        assertFalse(RegexUtil.checkMobile("1380000000a"));
    }

    @Test
    public void countdownPartsHaveTwoDigits() {
        // 26 h 2 min 3.999 s is 93 723 999 ms; the 999 ms must be dropped, not rounded up to 04
        // seconds.
        long time = ((26 * 60 + 2) * 60 + 3) * 1000L + 999;
        assertEquals("26时02分03秒", TimeUtils.getHourMinSec2(time));
        // The hour formats do not fold hours at 24, while getDay and getHour split 26 h into 01
        // day and 02 hours.
        assertEquals("26:02:03", TimeUtils.getHourMinSec(time));
        assertEquals("01", TimeUtils.getDay(time));
        assertEquals("02", TimeUtils.getHour(time));
        assertEquals("02", TimeUtils.getMinute(time));
        assertEquals("03", TimeUtils.getSec(time));
        // A negative time shows all zeros rather than negative parts.
        assertEquals("00时00分00秒", TimeUtils.getHourMinSec2(-5000));
    }
}
