/*
 * Room DAO for the Apps table with three operations: a batch insert that aborts on a key conflict,
 * a read of every row, and a delete by package name.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AppDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(AppEntity... appEntities);
    @Query("SELECT * FROM apps")
    List<AppEntity>getAll();

    /**
     * Matches every row with that package name, so duplicate rows go together; a null argument
     * matches nothing.
     */
    @Query("DELETE FROM apps WHERE packageName= :packageName")
    void delete(String packageName);
}
