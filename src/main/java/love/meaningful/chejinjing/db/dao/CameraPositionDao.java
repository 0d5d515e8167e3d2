/*
 * Room DAO for camera_position. It inserts or updates single rows, deletes all rows or those
 * sharing an ext value, and reads all rows, rows by ext, or a single row.
 */
package love.meaningful.chejinjing.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import love.meaningful.chejinjing.db.entity.CameraPosition;

@Dao
public interface CameraPositionDao {
    @Insert
    void insert(CameraPosition cameraPosition);

    @Update
    void update(CameraPosition cameraPosition);

    @Query("DELETE FROM camera_position")
    void deleteAll();

    /**
     * ext is not unique here; every row with that value is removed.
     */
    @Query("DELETE FROM camera_position WHERE ext = :ext")
    void deleteByExtId(String ext);

    @Query("SELECT * FROM camera_position WHERE ext = :ext")
    List<CameraPosition> getFindExtList(String ext);

    @Query("SELECT * FROM camera_position")
    List<CameraPosition> getAll();

    /**
     * Returns null on an empty table. With no ORDER BY, which row comes back is not fixed.
     */
    @Query("SELECT * FROM camera_position LIMIT 1")
    CameraPosition getFirst();
}
