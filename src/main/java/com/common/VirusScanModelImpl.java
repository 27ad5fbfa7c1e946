package com.common;

/**
 * The virus scan presenter's model: the presenter keeps its data itself.
 */
public class VirusScanModelImpl implements VirusScanModel {
}
