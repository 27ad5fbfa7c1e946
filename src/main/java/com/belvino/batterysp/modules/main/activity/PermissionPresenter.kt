package com.belvino.batterysp.modules.main.activity

/**
 * The permission screen's presenter: the screen reads and asks for each permission itself.
 */
class PermissionPresenter(val view: PermissionView)
