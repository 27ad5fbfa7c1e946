/*
 * Holds one bubble's path, size and opacity for an animation. The constructor picks random Bézier
 * control points and a random base alpha. The caller then repeatedly calls updatePosition with a
 * progress value, moving the bubble from start to control point while isUp is false, and from
 * control point to end while isUp is true.
 */
package com.belvino.batterysp.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class BubbleParticle {
    public PointF startPoint;//初始点
    public PointF controlPoint;//控制点
    public PointF endPoint;
    public PointF leftPoint;
    public PointF rightPoint;

    public float baseRadius;//小球的初始半径
    public float radius;//小球的当前半径
    public PointF position;//小球的中心点
    public int baseAlpha;//初始透明度
    public int alpha;//小球的当前透明度

    public BubbleParticle(PointF startPoint, PointF controlPoint, PointF endPoint, float baseRadius, float partWidth) {

        this.baseRadius = baseRadius;//固定的初始半径
        radius = baseRadius;//实时变化的半径
        this.startPoint = startPoint;
        this.controlPoint = controlPoint;
        this.endPoint = endPoint;

        double random0 = Math.random();//[0,1)
        // Both x values fall in [0, partWidth). y1 lies between startPoint.y and controlPoint.y,
        // and y2 between controlPoint.y and endPoint.y.
        float x1 = (float) (partWidth * random0);
        float y1 = startPoint.y - (float) ((startPoint.y - controlPoint.y) * Math.random());
        float x2 = (float) (partWidth * Math.random());
        float y2 = controlPoint.y - (float) ((controlPoint.y - endPoint.y) * Math.random());

        leftPoint = new PointF(x1, y1);//左边贝塞尔控制点
        rightPoint = new PointF(x2, y2);//右边贝塞尔控制点

        position = new PointF();

        baseAlpha = 0x4D;//初始透明度
        // Math.random() * 0x1B truncates to 0..26, so base alpha is 77..103.
        baseAlpha = baseAlpha + (int) (Math.random() * 0x1B);//初始小球透明度0x4D~0x67；
        alpha = baseAlpha;//实时变化的小球透明度
    }

    public void updatePosition(float process, boolean isUp) {

        List<PointF> controls = new ArrayList<PointF>();

        if (!isUp) {
            // With baseRadius 10 and process 0.5, the radius is 10 + 10*0.5/2 = 12.5; it reaches
            // 1.5 times the base at process 1. Alpha falls to 30% of the base.
            radius = baseRadius + (baseRadius * process / 2.0f);
            controls.add(leftPoint);
            position.x = BezierCalculator.getInstance().calculateX(controls, startPoint, controlPoint, process);
            position.y = BezierCalculator.getInstance().calculateY(controls, startPoint, controlPoint, process);
            alpha = (int) ((baseAlpha) - (baseAlpha * (process * 0.7)));
        } else {
            // Starts at 1.5 times the base, matching the end of the other phase, and shrinks to
            // half the base at process 1.
            radius = baseRadius + baseRadius / 2 - baseRadius * process;
            controls.add(rightPoint);
            position.x = BezierCalculator.getInstance().calculateX(controls, controlPoint, endPoint, process);
            position.y = BezierCalculator.getInstance().calculateY(controls, controlPoint, endPoint, process);
            // Equals 0.3 * baseAlpha * (1 - process), so it goes from 30% of the base down to 0.
            alpha = (int) ((baseAlpha) - (baseAlpha * 0.7 + baseAlpha * (process * 0.3)));
        }

    }
}
