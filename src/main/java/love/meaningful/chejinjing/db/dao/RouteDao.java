/*
 * Room DAO for saved routes: saves a whole route row, changes only its collect state and use
 * count, and reads one route or all routes newest first.
 */
package love.meaningful.chejinjing.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import love.meaningful.chejinjing.db.entity.RouteBean;

@Dao
public interface RouteDao {
    /**
     * REPLACE means saving a route whose routeId already exists overwrites that whole row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RouteBean route);

    /**
     * Changes nothing when no row has this routeId; the other columns are kept.
     */
    @Query("UPDATE route SET collect = :collect, times = :times WHERE routeId = :routeId")
    void updateCollectState(int collect, int times, String routeId);

    /**
     * Returns null when no route has this id.
     */
    @Query("SELECT * FROM route WHERE routeId = :routeId LIMIT 1")
    RouteBean getRoute(String routeId);

    @Query("SELECT * FROM route ORDER BY millis DESC")
    List<RouteBean> getRoutes();
}
