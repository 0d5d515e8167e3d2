/*
 * Process-wide mutable state held in public static fields, with no locking. AboutBindingImpl reads
 * serverConfig while binding.
 */
package app.state;

import love.meaningful.chejinjing.bean.ServerConfig;
import love.meaningful.chejinjing.bean.User;

/**
 * App全局状态
 */
public class AppState {
    
    public static String token;
    
    // 当前用户信息
    public static User currentUser;
    
    public static boolean isLoggedIn;
    
    public static boolean isVip;
    
    public static boolean isFirstLaunch;
    
    // 服务器配置
    public static ServerConfig serverConfig;
    
    public static long launchTime = 1701943201000L;
    
    // 获取邀请VIP月数，默认为2个月
    public static int getInviteVipMonthOrDefault() {
        // Calls getInviteVipMonth twice. A value of 0 is returned as 0, while -1 or a missing
        // config falls back.
        if (serverConfig != null && serverConfig.getInviteVipMonth() >= 0) {
            return serverConfig.getInviteVipMonth();
        }
        return 2;
    }
}
