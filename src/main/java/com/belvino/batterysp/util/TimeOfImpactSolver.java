/*
 * Measures how far apart two convex shapes are along a fixed axis while they move along sweeps, as
 * used by a time-of-impact search. computeDistance must run first: it stores the proxies and
 * sweeps, picks a separation type from the simplex cache, and fixes the axis and, for face cases,
 * a local midpoint. evaluateAtSupports then finds the closest vertices along that axis at another
 * time, and evaluateAtVertices re-measures a given vertex pair. All scratch vectors and transforms
 * are shared fields, so concurrent calls would overwrite each other's state.
 */
package com.belvino.batterysp.util;

import org.jbox2d.collision.Distance;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Sweep;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class TimeOfImpactSolver
{
    public Distance.DistanceProxy proxyA;
    
    public Distance.DistanceProxy proxyB;
    
    public Sweep sweepA;
    
    public Sweep sweepB;
    
    /**
     * Set by computeDistance and used to choose the branch in both evaluate methods.
     */
    public SeparationType separationType;
    
    /**
     * Local-space centre of the reference edge, kept from computeDistance and re-transformed at
     * each evaluation time.
     */
    public final Vec2 midpoint = new Vec2();
    
    /**
     * For POINTS a world-space unit vector from A toward B; for face cases the unit edge normal in
     * the reference body's local frame, oriented toward the other shape.
     */
    public final Vec2 axis = new Vec2();
    
    public final Vec2 localPointA = new Vec2();
    
    public final Vec2 localPointB = new Vec2();
    
    public final Vec2 worldPointA = new Vec2();
    
    public final Vec2 worldPointB = new Vec2();
    
    public final Vec2 vertexA1 = new Vec2();
    public final Vec2 vertexA2 = new Vec2();
    /**
     * Holds the face normal rotated into world space, recomputed at each evaluation.
     */
    public final Vec2 perpendicular = new Vec2();
    
    public final Vec2 vertexB1 = new Vec2();
    public final Vec2 vertexB2 = new Vec2();
    public final Vec2 tempVec = new Vec2();
    
    /**
     * Recomputed from the sweeps at the requested time on every call.
     */
    public final Transform transformA = new Transform();
    public final Transform transformB = new Transform();
    
    /**
     * The axis expressed in each body's local frame, used to query support vertices.
     */
    public final Vec2 directionA = new Vec2();
    public final Vec2 directionB = new Vec2();

    /**
     * Sets up the separation axis from the simplex cache at time t1 and
     * returns the current separation.
     */
    public float computeDistance(Distance.SimplexCache cache, Distance.DistanceProxy proxyA, Sweep sweepA, Distance.DistanceProxy proxyB, Sweep sweepB, float t1) {
        this.proxyA = proxyA;
        this.proxyB = proxyB;
        // count 1 means a single point pair; only index 0 of each index array is then read.
        int count = cache.count;

        this.sweepA = sweepA;
        this.sweepB = sweepB;

        // Both transforms are taken at t1 so every world point below refers to the same instant.
        sweepA.getTransform(transformA, t1);
        sweepB.getTransform(transformB, t1);

        if (count == 1) {
            separationType = SeparationType.POINTS;

            localPointA.set(this.proxyA.getVertex(cache.indexA[0]));
            localPointB.set(this.proxyB.getVertex(cache.indexB[0]));
            
            Transform.mulToOutUnsafe(transformA, localPointA, worldPointA);
            Transform.mulToOutUnsafe(transformB, localPointB, worldPointB);
            // normalize() returns the length before scaling, so the result is the witness-point
            // distance: A at (0,0) and B at (3,4) give axis (0.6,0.8) and separation 5.
            axis.set(worldPointB).subLocal(worldPointA);
            return axis.normalize();
        } else if (cache.indexA[0] == cache.indexA[1]) {
            // Two points on B and one on A.
            separationType = SeparationType.FACE_B;

            // Both cache entries share A's vertex, so B contributes an edge and becomes the
            // reference face.
            vertexB1.set(this.proxyB.getVertex(cache.indexB[0]));
            vertexB2.set(this.proxyB.getVertex(cache.indexB[1]));

            tempVec.set(vertexB2).subLocal(vertexB1);
            // Crossing with 1 maps (x,y) to (y,-x), an edge normal: edge (1,0) gives (0,-1).
            Vec2.crossToOutUnsafe(tempVec, 1f, axis);
            axis.normalize();
            
            // The normal is rotated into world space in perpendicular, while axis stays local for
            // reuse at other times.
            Rot.mulToOutUnsafe(transformB.q, axis, perpendicular); 
            midpoint.set(vertexB1).addLocal(vertexB2).mulLocal(0.5f);
            Transform.mulToOutUnsafe(transformB, midpoint, worldPointB);

            localPointA.set(proxyA.getVertex(cache.indexA[0]));
            Transform.mulToOutUnsafe(transformA, localPointA, worldPointA);

            tempVec.set(worldPointA).subLocal(worldPointB);
            float separation = Vec2.dot(tempVec, perpendicular);
            // Flipping when A lies behind the face keeps axis pointing from the face toward A, so
            // the returned separation is never negative.
            if (separation < 0.0f) {
                axis.negateLocal();
                separation = -separation;
            }

            return separation;
        } else {
            // Two points on A and one or two points on B.
            separationType = SeparationType.FACE_A;

            vertexA1.set(this.proxyA.getVertex(cache.indexA[0]));
            vertexA2.set(this.proxyA.getVertex(cache.indexA[1]));
            
            tempVec.set(vertexA2).subLocal(vertexA1);
            Vec2.crossToOutUnsafe(tempVec, 1f, axis);
            axis.normalize();
            
            Rot.mulToOutUnsafe(transformA.q, axis, perpendicular); 
            midpoint.set(vertexA1).addLocal(vertexA2).mulLocal(0.5f);
            Transform.mulToOutUnsafe(transformA, midpoint, worldPointA);

            // Only B's first cache vertex is measured against A's edge, even when the cache holds
            // two B points.
            localPointB.set(this.proxyB.getVertex(cache.indexB[0]));
            Transform.mulToOutUnsafe(transformB, localPointB, worldPointB);

            tempVec.set(worldPointB).subLocal(worldPointA);
            float separation = Vec2.dot(tempVec, perpendicular);
            if (separation < 0.0f) {
                axis.negateLocal();
                separation = -separation;
            }
            return separation;
        }
    }
    
    /**
     * Writes support vertex indices into the first two slots of indexes, using -1 for the side
     * that owns the reference face, and returns the signed separation at time t1.
     */
    public float evaluateAtSupports(int[] indexes, float t1) {
        sweepA.getTransform(transformA, t1);
        sweepB.getTransform(transformB, t1);
        switch (separationType) {
            case POINTS: {
                Rot.mulTransUnsafe(transformA.q, axis, directionA);
                // negateLocal flips axis in place and returns it, so B is searched along -axis and
                // the next line restores axis for later calls.
                Rot.mulTransUnsafe(transformB.q, axis.negateLocal(), directionB);
                axis.negateLocal();
                
                // A's support along +axis and B's along -axis are the vertices of each shape that
                // face the other.
                indexes[0] = proxyA.getSupport(directionA);
                indexes[1] = proxyB.getSupport(directionB);

                localPointA.set(proxyA.getVertex(indexes[0]));
                localPointB.set(proxyB.getVertex(indexes[1]));
                Transform.mulToOutUnsafe(transformA, localPointA, worldPointA);
                Transform.mulToOutUnsafe(transformB, localPointB, worldPointB);
                // subLocal overwrites worldPointB with B minus A before the dot product.
                float separation = Vec2.dot(worldPointB.subLocal(worldPointA), axis);

                return separation;
            }

            case FACE_A: {
                Rot.mulToOutUnsafe(transformA.q, axis, perpendicular);
                Transform.mulToOutUnsafe(transformA, midpoint, worldPointA);
                
                Rot.mulTransUnsafe(transformB.q, perpendicular.negateLocal(), directionB);
                perpendicular.negateLocal();
                
                // -1 marks that A's side is represented by its face, not a single vertex.
                indexes[0] = -1;
                indexes[1] = proxyB.getSupport(directionB);

                localPointB.set(proxyB.getVertex(indexes[1]));
                Transform.mulToOutUnsafe(transformB, localPointB, worldPointB);
                
                float separation = Vec2.dot(worldPointB.subLocal(worldPointA), perpendicular);
                return separation;
            }

            case FACE_B: {
                Rot.mulToOutUnsafe(transformB.q, axis, perpendicular);
                Transform.mulToOutUnsafe(transformB, midpoint, worldPointB);

                Rot.mulTransUnsafe(transformA.q, perpendicular.negateLocal(), directionA);
                perpendicular.negateLocal();

                indexes[1] = -1;
                indexes[0] = proxyA.getSupport(directionA);

                localPointA.set(proxyA.getVertex(indexes[0]));
                Transform.mulToOutUnsafe(transformA, localPointA, worldPointA);
                
                // Measured from B's face toward A, matching the orientation fixed in
                // computeDistance.
                float separation = Vec2.dot(worldPointA.subLocal(worldPointB), perpendicular);
                return separation;
            }

            // Any other separation type yields indices of -1 and zero separation.
            default:
                indexes[0] = -1;
                indexes[1] = -1;
                return 0.0f;
        }
    }
    
    /**
     * Same measurement as evaluateAtSupports but for caller-chosen vertices; in FACE_A only indexB
     * is read and in FACE_B only indexA.
     */
    public float evaluateAtVertices(int indexA, int indexB, float t1) {
        sweepA.getTransform(transformA, t1);
        sweepB.getTransform(transformB, t1);
        switch (separationType) {
            case POINTS: {
                Rot.mulTransUnsafe(transformA.q, axis, directionA);
                Rot.mulTransUnsafe(transformB.q, axis.negateLocal(), directionB);
                axis.negateLocal();
                
                localPointA.set(proxyA.getVertex(indexA));
                localPointB.set(proxyB.getVertex(indexB));
                Transform.mulToOutUnsafe(transformA, localPointA, worldPointA);
                Transform.mulToOutUnsafe(transformB, localPointB, worldPointB);
                float separation = Vec2.dot(worldPointB.subLocal(worldPointA), axis);

                return separation;
            }

            case FACE_A: {
                Rot.mulToOutUnsafe(transformA.q, axis, perpendicular);
                Transform.mulToOutUnsafe(transformA, midpoint, worldPointA);
                
                Rot.mulTransUnsafe(transformB.q, perpendicular.negateLocal(), directionB);
                perpendicular.negateLocal();
                
                localPointB.set(proxyB.getVertex(indexB));
                Transform.mulToOutUnsafe(transformB, localPointB, worldPointB);
                
                float separation = Vec2.dot(worldPointB.subLocal(worldPointA), perpendicular);
                return separation;
            }

            case FACE_B: {
                Rot.mulToOutUnsafe(transformB.q, axis, perpendicular);
                Transform.mulToOutUnsafe(transformB, midpoint, worldPointB);

                Rot.mulTransUnsafe(transformA.q, perpendicular.negateLocal(), directionA);
                perpendicular.negateLocal();
                localPointA.set(proxyA.getVertex(indexA));
                Transform.mulToOutUnsafe(transformA, localPointA, worldPointA);
                
                float separation = Vec2.dot(worldPointA.subLocal(worldPointB), perpendicular);
                return separation;
            }

            default:
                return 0.0f;
        }
    }
}
