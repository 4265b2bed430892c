/*
 * Room DAO for gyexpand whose inserts replace any row already holding the same id or unique gid,
 * and which return the new row ids, in input order for insertAll.
 */
package app.expand.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface GyExpandDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(GyExpandBean user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<GyExpandBean> users);

    @Query("DELETE FROM  gyexpand")
    void deleteAll();

    @Query("SELECT * FROM gyexpand")
    List<GyExpandBean> getAll();
}
