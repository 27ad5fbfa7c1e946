package com.belvino.batterysp.util;

public final class Constants {
}
