package love.meaningful.impl.utils;

/**
 * Usage events: written to the app log.
 */
public class ReportEvent {

    public static void onEvent(String eventId) {
        MyLog.print("event " + eventId);
    }

    public static void onEvent(String eventId, String value) {
        MyLog.print("event " + eventId + ": " + value);
    }
}
