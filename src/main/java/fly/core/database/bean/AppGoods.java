package fly.core.database.bean;

/**
 * A promoted goods item, stored as JSON in the preferences.
 */
public class AppGoods {
}
