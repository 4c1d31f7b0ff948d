/*
 * Scalar and vector helpers: a clamped linear remap between ranges with two shorthand overloads, a
 * clamp, and a steering step that turns a unit direction toward a target.
 */
package com.GalvoVel.utils;

import com.badlogic.gdx.math.Vector2;

public class Interpolator {
    public static float Interpolate(
            float minValueRef,
            float maxValueRef,
            float minValue,
            float maxValue,
            float value
    ) {
        // value is normalised within the reference range and clamped to 0..1 before it is mapped.
        // For example, ref 0..10, output 100..200 and value 5 give 150, while value 15 gives 200.
        float range_value = (maxValueRef - minValueRef);
        float normed_value = (1f / (range_value))*(value - minValueRef);
        if(normed_value < 0) normed_value = 0.0f;
        if(normed_value > 1) normed_value = 1.0f;
        float range = (maxValue - minValue);
        float result = minValue+(range*normed_value);
        return result;
    }
    public static float InterpolateA(
            float minValueRef,
            float maxValueRef,
            float value)
    {
        return Interpolate(minValueRef, maxValueRef, 0.0f, 1.0f, value);
    }
    /**
     * Treats value as a fraction from 0 to 1, clamped, of the span from minValue to maxValue.
     */
    public static float Interpolate(
            float minValue,
            float maxValue,
            float value)
    {
        return Interpolate(0.0f, 1.0f, minValue, maxValue, value);
    }

    public static float clamp(float value, float min, float max) {
        value = value < min ? min : (value > max ? max : value);
        return value;
    }

    /**
     * out holds the current heading on entry. A step of length turnRate toward the target is added
     * to it and the sum is normalised, so heading (1, 0), a target straight up and turnRate 1 give
     * about (0.707, 0.707).
     */
    public static void DelayedFollow(Vector2 out, Vector2 targetPos, Vector2 thisPos, float turnRate) {
        float distanzX = targetPos.x - thisPos.x;
        float distanzY = targetPos.y - thisPos.y;
        float distanz = (float)Math.sqrt(distanzX * distanzX + distanzY * distanzY);
        float moveDistanzX = turnRate * distanzX / distanz;
        float moveDistanzY = turnRate * distanzY / distanz;
        float direction_x = out.x + moveDistanzX;
        float direction_y = out.y + moveDistanzY;
        float totalmove = (float)Math.sqrt(direction_x*direction_x + direction_y*direction_y);
        direction_x /= totalmove;
        direction_y /= totalmove;
        Vector2 direction =  out.set(direction_x, direction_y);
        direction.nor();
    }
}
