/*
 * Serializable plain holder for one configuration entry: display texts, a string value, an enabled
 * flag and three integer ordering fields, all public and set directly.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

/**
 * 配置项
 *
 */

public class ConfigBean implements Serializable {
    public String title;
    public String subtitle;
    public String value;
    public String description;
    public String hint;
    public boolean enabled;
    public int position;
    public int level;
    public int sortOrder;
}
