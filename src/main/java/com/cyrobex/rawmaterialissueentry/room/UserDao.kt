package com.cyrobex.rawmaterialissueentry.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrobex.rawmaterialissueentry.room.modal.User

/**
 * The stored user(s). Blocking calls: run them off the main thread.
 */
@Dao
interface UserDao {
    @Query("SELECT * FROM user")
    fun getAll(): List<User>

    /**
     * REPLACE on the userCode key: inserting the same user again overwrites its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User)

    @Query("DELETE FROM user")
    fun deleteAll()
}
