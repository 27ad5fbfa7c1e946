package com.belvino.batterysp.modules.main.activity

/**
 * The permission screen as its presenter sees it.
 */
interface PermissionView
