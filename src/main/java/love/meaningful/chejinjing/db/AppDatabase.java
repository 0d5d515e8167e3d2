/*
 * Room database over three tables: camera_position, route and my_poi. getInstance builds it once
 * per process on first call, and later callers get the same object. Callers reach each table
 * through the abstract DAO getters that Room implements.
 */
package love.meaningful.chejinjing.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import love.meaningful.chejinjing.db.dao.CameraPositionDao;
import love.meaningful.chejinjing.db.dao.MyPoiDao;
import love.meaningful.chejinjing.db.dao.RouteDao;
import love.meaningful.chejinjing.db.entity.CameraPosition;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;

/**
 * The app's local database: cameras, saved routes and their points.
 */
@Database(entities = {CameraPosition.class, RouteBean.class, MyPoi.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    // volatile makes the double-checked locking below work: a thread that sees a non-null value
    // also sees the fully built database.
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the process-wide singleton holds no
                    // activity. The file name chejinjing.db is fixed, and the schema is version 1.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "chejinjing.db")
                            // MainViewModel counts the cameras on the main thread in debug builds
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract CameraPositionDao cameraPositionDao();

    public abstract RouteDao routeDao();

    public abstract MyPoiDao myPoiDao();
}
