package app.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Apps")
public class AppEntity {

    /**
     * Zero means unset: the insert binds it through nullif, so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    public int appid;
    public String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
