package com.cyrobex.rawmaterialissueentry.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyrobex.rawmaterialissueentry.room.modal.User

/**
 * The app's local store: the signed-in user.
 */
@Database(entities = [User::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    companion object {
        private var instance: Pair<Context, AppDatabase>? = null

        /**
         * One database per application object (a new one, as in each Robolectric test, gets its own).
         */
        @Synchronized
        fun get(context: Context): AppDatabase {
            // Keyed on the application context, so passing an Activity never keeps that Activity
            // alive.
            val app = context.applicationContext
            // Identity check: a different application object gets a fresh database.
            instance?.let { if (it.first === app) return it.second }
            return Room.databaseBuilder(app, AppDatabase::class.java, "raw_material.db").build()
                .also { instance = app to it }
        }
    }
}
