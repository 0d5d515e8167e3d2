package love.meaningful.chejinjing.bean;

import com.amap.api.services.core.PoiItem;

/**
 * A row of the POI search list: a place with its driving distance, or the "more" row (moreNum > 0).
 */
public class MyPoiInfo {
    public PoiItem poiItem;
    public float distance;
    public boolean selected;
    public int moreNum;

    public MyPoiInfo() {
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getMoreNum() {
        return moreNum;
    }

    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
    }
}
