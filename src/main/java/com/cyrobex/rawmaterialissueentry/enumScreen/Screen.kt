package com.cyrobex.rawmaterialissueentry.enumScreen

/**
 * The screens the splash can open first.
 */
enum class Screen {
    /**
     * valueOf() and name() use these exact names, so renaming a constant changes both.
     */
    LOGIN,
    APP_SETTINGS
}
