package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.base.navi.db.route.RouteRepository;
import app.state.AppState;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * VIP state changes, the route-making payment in progress, and the routes that navigation has
 * used.
 */
public class VipManager {
    public static final VipManager instance = new VipManager();
    public static final CountdownTimer countdownTimer = new CountdownTimer();
    public static final RoutePay routePay = new RoutePay();

    /**
     * A route navigated for a while is kept with its count of navigations and its collect state.
     */
    public void processRoute(RouteBean route, int type) {
        RouteRepository.updateCollectState(route.getCollect(), route.getTimes(), route.getRouteId());
    }

    /**
     * Tells the screens whether the user is VIP now.
     */
    public void notifyVipChanged() {
        boolean vip = AppState.currentUser != null && AppState.currentUser.fetchVipLeftMillis() > 0;
        AppState.isVip = vip;
        LiveEventBus.get("login_is_vip", Boolean.class).post(vip);
    }

    /**
     * When it runs out, the VIP state is told again (a grant may have started or ended meanwhile).
     * A new start replaces the one running.
     */
    public static class CountdownTimer {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Runnable end = () -> instance.notifyVipChanged();

        public void start(long millis) {
            handler.removeCallbacks(end);
            handler.postDelayed(end, millis);
        }
    }

    /**
     * A paid route-making order that is not finished. It is kept across starts in "pay_make_route".
     */
    public static class RoutePay {
        public boolean pending;

        /**
         * Marks the payment pending; with showPage the route-making page opens on the activity.
         */
        public void startRoutePay(boolean showPage, boolean resume, Activity activity) {
            pending = true;
            PreferenceUtil.setInt("pay_make_route", 1);
            if (showPage && activity != null) {
                NaviHelper.startHelpMakeRouteWithFlag(activity, 6, resume);
            }
        }

        public void clearRoutePay() {
            pending = false;
            PreferenceUtil.setInt("pay_make_route", 0);
        }
    }
}
