package com.cyrobex.rawmaterialissueentry.room.modal

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user, kept on the device; filled from the server's login answer.
 */
@Entity(tableName = "user")
data class User(
    @PrimaryKey val userCode: String,
    val userName: String?
)
