package app.expand.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "gyexpand",
        indices = {@Index(value = "gid",unique = true)}
)

public class GyExpandBean {
    // Left at 0 on new beans, and the insert binds it through nullif so SQLite assigns the next
    // id.
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "gid")
    @NonNull
    public String gid;
    @ColumnInfo(name = "isExpand")
    @NonNull
    public boolean isExpand;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public String toString() {
        return "GyExpandBean{" +
                "id=" + id +
                ", gid=" + gid +
                ", isExpand=" + isExpand +
                '}';
    }

    // Room builds rows through this no-argument constructor and the setters, while the @Ignore
    // constructor is for application code.
    public GyExpandBean( ){}

    @Ignore
    public GyExpandBean(String gid,boolean isExpand){
        this.gid=gid;
        this.isExpand=isExpand;
    }


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }
}
