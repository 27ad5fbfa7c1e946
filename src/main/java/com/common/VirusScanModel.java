package com.common;

import com.belvino.batterysp.util.Marker5;

/**
 * The virus scan presenter's model.
 */
public interface VirusScanModel extends Marker5 {
}
