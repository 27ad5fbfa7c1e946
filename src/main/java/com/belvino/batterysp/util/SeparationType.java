package com.belvino.batterysp.util;

/** How TimeOfImpactSolver measures the separation of two shapes: between two points, or from a face of A or B. */
public enum SeparationType {
    /**
     * A plain enum with no fields; these three are its only values.
     */
    POINTS, FACE_A, FACE_B
}
