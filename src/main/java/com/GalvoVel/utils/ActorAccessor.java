/*
 * Lets the Universal Tween Engine animate scene2d Actors. A tween type picks which actor property
 * to drive, getValues copies its current values into the engine's array, and setValues writes
 * interpolated values back on each update. Both methods switch on the same constants, so a type
 * must be handled in each with the same slot layout.
 */
package com.GalvoVel.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor>
{
    /**
     * Tween type ids passed when a tween is built. POSITION_XY and SCALE drive two values (slot 0
     * for x, slot 1 for y); the others drive one.
     */
    public static final int POSITION_X = 1;
    public static final int POSITION_Y = 2;
    public static final int POSITION_XY = 3;
    public static final int ROTATE = 4;
    public static final int ALPHA = 5;
    public static final int SCALE = 6;
    public static final int SCALE_X = 7;
    public static final int SCALE_Y = 8;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        // The returned count (1 or 2) tells the engine how many array slots this type uses.
        switch (tweenType) {
            case POSITION_X: returnValues[0] = target.getX(); return 1;
            case POSITION_Y: returnValues[0] = target.getY(); return 1;
            case POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case ROTATE: returnValues[0] = target.getRotation(); return 1;
            case ALPHA: returnValues[0] = target.getColor().a; return 1;
            case SCALE:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case SCALE_X: returnValues[0] = target.getScaleX(); return 1;
            case SCALE_Y: returnValues[0] = target.getScaleY(); return 1;
            default: assert false; return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_X: target.setX(newValues[0]); break;
            case POSITION_Y: target.setY(newValues[0]); break;
            case POSITION_XY: target.setX(newValues[0]); target.setY(newValues[1]); break;
            case ROTATE: target.setRotation(newValues[0]); break;
            // Alpha is written into the Color object the actor returns, which changes the actor's
            // own tint in place.
            case ALPHA: target.getColor().a = newValues[0]; break;
            case SCALE: target.setScaleX(newValues[0]); target.setScaleY(newValues[1]); break;
            case SCALE_X: target.setScaleX(newValues[0]); break;
            case SCALE_Y: target.setScaleY(newValues[0]); break;
            default: assert false; break;
        }
    }
}
