package app.core.util.time;

/**
 * Time rules of the route-making service.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Route makers work from 8:00 to 22:00; an urgent order outside these hours waits for the morning.
     */
    public static boolean isServiceHour(int hourOfDay) {
        return hourOfDay >= 8 && hourOfDay < 22;
    }
}
