package com.belvino.batterysp.util;

// Listener handed to ParticleSystem.setListener, which keeps none.
public interface ParticleListener {
}
