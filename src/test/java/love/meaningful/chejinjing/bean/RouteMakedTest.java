/*
 * Checks the status text and colour that RouteMaked derives from its pay state, make result,
 * urgency, round-trip flag and creation hour. Colours are resolved through the Robolectric
 * application so they compare as the same ints the getters return. Every case builds a fresh order
 * with the order helper. Each order is created today at the given hour, so time-dependent
 * expectations differ only by that hour.
 */
package love.meaningful.chejinjing.bean;

import static org.junit.Assert.assertEquals;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import love.funny.helpful.chejinjing.R;

@RunWith(RobolectricTestRunner.class)
public class RouteMakedTest {

    /**
     * Sets the hour and minute 15 on today's calendar and stores the creation time in seconds. For
     * example, hour 10 gives today at 10:15, while the seconds and milliseconds stay at the
     * current time.
     */
    private static RouteMaked order(int payState, int makeResult, int urgent, int hourOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, 15);
        RouteMaked routeMaked = new RouteMaked();
        routeMaked.setPayState(payState);
        routeMaked.setMakeResult(makeResult);
        routeMaked.setUrgent(urgent);
        routeMaked.setCreateUts(calendar.getTimeInMillis() / 1000);
        return routeMaked;
    }

    /**
     * Turns a colour resource id into the ARGB int that getMakeRouteStateColor is compared
     * against.
     */
    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void paidOrderInProgressShowsItsEstimate() {
        RouteMaked normal = order(1, 0, 0, 10);
        assertEquals("路线规划中... 预计23点前完成", normal.getMakeRouteStateText().toString());
        assertEquals(color(R.color.text_default_color), normal.getMakeRouteStateColor());
        // The same paid, non-urgent order created at 21:15 instead of 10:15 shows no completion
        // estimate.
        assertEquals("路线规划中...", order(1, 0, 0, 21).getMakeRouteStateText().toString());
    }

    @Test
    public void urgentOrderInsideServiceHoursIsDoneInThirtyMinutes() {
        assertEquals("路线规划中... 预计30分钟内完成", order(1, 0, 1, 10).getMakeRouteStateText().toString());
        RouteMaked goAndBack = order(1, 0, 1, 10);
        // Setting goAndBack to 2 replaces the single estimate with separate outbound and return
        // estimates.
        goAndBack.setGoAndBack(2);
        assertEquals("预计去程30分钟内，返程50分钟内完成", goAndBack.getMakeRouteStateText().toString());
    }

    @Test
    public void urgentOrderOutsideServiceHoursWaitsForTheMorning() {
        assertEquals("路线规划中... 预计早8:30前完成", order(1, 0, 1, 23).getMakeRouteStateText().toString());
        // Creation at both 23:15 and 03:15 falls outside service hours and gives the same morning
        // estimate.
        assertEquals("路线规划中... 预计早8:30前完成", order(1, 0, 1, 3).getMakeRouteStateText().toString());
    }

    @Test
    public void refundedAndFailedOrdersAreGrey() {
        RouteMaked refunded = order(1, -2, 0, 10);
        assertEquals("已退款", refunded.getMakeRouteStateText().toString());
        assertEquals(color(R.color.gray_text_light), refunded.getMakeRouteStateColor());
        // A make result of -1 wins over urgency: the urgent order still shows the failure text.
        RouteMaked failed = order(1, -1, 1, 10);
        assertEquals("路线规划失败，正在退款中...", failed.getMakeRouteStateText().toString());
        assertEquals(color(R.color.gray_text_light), failed.getMakeRouteStateColor());
    }

    @Test
    public void madeUnpaidAndServerStates() {
        RouteMaked made = order(1, 1, 0, 10);
        assertEquals("路线规划成功，去历史/收藏路线查看>", made.getMakeRouteStateText().toString());
        assertEquals(color(R.color.btn_bg_warm_color), made.getMakeRouteStateColor());
        RouteMaked unpaid = order(0, 0, 0, 10);
        assertEquals("去支付", unpaid.getMakeRouteStateText().toString());
        assertEquals(color(R.color.btn_bg_warn_color), unpaid.getMakeRouteStateColor());
        // A server-supplied state text replaces the computed one, here on an unpaid order.
        unpaid.setStateServer("已暂停接单");
        assertEquals("已暂停接单", unpaid.getMakeRouteStateText().toString());
    }
}
