/*
 * Room DAO that stores a route's points in one batch and reads them back for a routeId, sorted by
 * indexOrder so they run from start to end.
 */
package love.meaningful.chejinjing.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import love.meaningful.chejinjing.db.entity.MyPoi;

@Dao
public interface MyPoiDao {
    @Insert
    void insertAll(List<MyPoi> pois);

    @Query("SELECT * FROM my_poi WHERE routeId = :routeId ORDER BY indexOrder")
    List<MyPoi> getPoints(String routeId);
}
