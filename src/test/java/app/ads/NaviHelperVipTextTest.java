/*
 * Checks the VIP status text that NaviHelper builds from the VIP end time of the user in
 * AppState.currentUser. Each test stores a user whose end time is an offset from now and compares
 * the result with an expected string, formatting dates with the same CommonUtil call. tearDown
 * clears the user so tests do not see each other's state.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.format.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppState;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.impl.utils.CommonUtil;

@RunWith(RobolectricTestRunner.class)
public class NaviHelperVipTextTest {

    @After
    public void tearDown() {
        AppState.currentUser = null;
    }

    private static long userWithVipTo(long vipToMillis) {
        User user = new User();
        user.setVipToMillis(vipToMillis);
        AppState.currentUser = user;
        // Returned so the test can format the same instant it stored.
        return vipToMillis;
    }

    private static String date(long millis) {
        return CommonUtil.convertLongToStrDate(millis, "yyyy-MM-dd");
    }

    @Test
    public void noUserHasNoText() {
        // With no user the text is null, not an empty string.
        assertNull(NaviHelper.getVipStatusText());
    }

    @Test
    public void neverVip() {
        // An end time of 0 stands for a user who was never VIP.
        userWithVipTo(0);
        assertEquals("还不是VIP用户", NaviHelper.getVipStatusText());
    }

    @Test
    public void expiredShowsItsDate() {
        long to = userWithVipTo(System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS);
        assertEquals("VIP已过期（" + date(to) + "过期）", NaviHelper.getVipStatusText());
    }

    @Test
    public void underOneDayCountsHoursRoundedUp() {
        // 5 h 30 min left rounds up to 6 hours.
        userWithVipTo(System.currentTimeMillis() + 5 * DateUtils.HOUR_IN_MILLIS + 30 * DateUtils.MINUTE_IN_MILLIS);
        assertEquals("还剩6小时到期", NaviHelper.getVipStatusText());
    }

    @Test
    public void daysLeftCountWholeDaysPlusOne() {
        // 36 hours is 1 whole day, plus one gives 2 days.
        long to = userWithVipTo(System.currentTimeMillis() + 36 * DateUtils.HOUR_IN_MILLIS);
        assertEquals("VIP到期时间：" + date(to) + "（2天后）", NaviHelper.getVipStatusText());
    }

    @Test
    public void over500DaysShowsOnlyTheDate() {
        // Past 500 days the countdown is dropped and only the date shows.
        long to = userWithVipTo(System.currentTimeMillis() + 600 * DateUtils.DAY_IN_MILLIS);
        assertEquals("VIP到期时间：" + date(to), NaviHelper.getVipStatusText());
    }
}
