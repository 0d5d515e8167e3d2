package love.meaningful.chejinjing.bean;

/**
 * Response of location_times_insert.php; the app reads nothing from it.
 */
public class RspLocationTimes {
}
