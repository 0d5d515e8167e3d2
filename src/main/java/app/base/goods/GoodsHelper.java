package app.base.goods;

import fly.core.database.bean.AppGoods;

/**
 * Opens a promoted goods item. The app sells no goods item yet (AppGoods carries nothing to open),
 * so none is handled here and the caller falls back to the ad's own link.
 */
public class GoodsHelper {

    public static boolean handle(AppGoods goods) {
        return false;
    }
}
