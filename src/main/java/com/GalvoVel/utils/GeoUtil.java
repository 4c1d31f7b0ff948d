/*
 * Geometry helpers for scene2d actors: an arc of points for a circle or fan, and bounding boxes.
 * For bounds, the four corners of a local rectangle go through localToStageCoordinates and are
 * divided by 40. A BoundingBox is then fitted around them and turned back into a Rectangle, so a
 * rotated or scaled actor gets an enclosing axis-aligned box. Rectangles from these methods are in
 * that divided stage space, not in local coordinates.
 */
package com.GalvoVel.utils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

public class GeoUtil {
    
    /**
     * Scratch vectors reused by BoundingBoxToRectangle. Each call overwrites them, and only plain
     * floats are copied out of them.
     */
    private static Vector3 tmpVec3Min = new Vector3();
    private static Vector3 tmpVec3Max = new Vector3();
    
    /**
     * Returns divide + 2 points: divide + 1 points on the arc from start to start + length radians
     * inclusive, then the centre. For example, start 0, length π, divide 2, size 1 and offset (0,
     * 0) give about (1, 0), (0, 1), (-1, 0), then (0, 0).
     */
    public static Vector2[] getCircle(float start, float length, int divide, float size, Vector2 offset) {
        Vector2[] points = new Vector2[divide+2];
        float rad, x, y;
        float steps;
        steps = length/divide;
        for(int i = 0; i < divide +1; i++)
        {
            rad = start+(i*steps);
            x = (float)(Math.cos(rad)*size);
            y = (float)(Math.sin(rad)*size);
            points[i] = new Vector2(x,y).add(offset);
        }
        points[divide+1] = new Vector2(0,0).add(offset);
        return points;
    }

    /**
     * Box around the children in the group's local space, built from each child's x, y, width and
     * height; child scale and rotation are not applied. An empty group gives a zero-size rectangle
     * at (0, 0).
     */
    public static Rectangle CalculateGroupRectangle(Group group)
    {
        Vector2 min = new Vector2(0,0);
        Vector2 max = new Vector2(0,0);
        SnapshotArray<Actor> actors = group.getChildren();
        if(actors.size!=0)
        {
            // Seeding from the first child keeps the box from being stretched to include the
            // origin.
            Actor actor = actors.get(0);
            min.x = actor.getX();
            min.y = actor.getY();
            max.x = min.x + actor.getWidth();
            max.y = min.y + actor.getHeight();
        }
        for(int i = 1; i < actors.size; i++)
        {
            Actor actor = actors.get(i);
            float x1, y1, x2, y2;
            x1 = actor.getX();
            y1 = actor.getY();
            x2 = x1 + actor.getWidth();
            y2 = y1 + actor.getHeight();
            if(x1 < min.x) min.x = x1;
            if(y1 < min.y) min.y = y1;
            if(x2 > max.x) max.x = x2;
            if(y2 > max.y) max.y = y2;
        }
        Rectangle groupRectangle = new Rectangle(
                min.x, min.y,
                max.x - min.x, max.y - min.y);
        return groupRectangle;
    }

    public static Vector3[] GetBounds(Group group, boolean self)
    {
        float scalePrecission = 40.0f;
        Rectangle rect = CalculateGroupRectangle(group);
        // With self, the group's own area from (0, 0) to its width and height is merged in, so the
        // box covers the group even where no child reaches.
        if(self) {
            Rectangle rect_self = new Rectangle(0, 0, group.getWidth(), group.getHeight());
            rect.merge(rect_self);
        }
        // Corners go counter-clockwise from the local bottom-left. Each is mapped to the stage
        // through all parent transforms, and z is left at 0.
        Vector2 stageSpace1 = group.localToStageCoordinates(new Vector2(rect.x, rect.y)).scl(1f/scalePrecission);
        Vector2 stageSpace2 = group.localToStageCoordinates(new Vector2(rect.x+rect.getWidth(), rect.y)).scl(1f/scalePrecission);
        Vector2 stageSpace3 = group.localToStageCoordinates(new Vector2(rect.x+rect.getWidth(),rect.y+rect.getHeight())).scl(1f/scalePrecission);
        Vector2 stageSpace4 = group.localToStageCoordinates(new Vector2(rect.x,rect.y+rect.getHeight())).scl(1f/scalePrecission);
        Vector3[] bounds = {new Vector3(stageSpace1.x, stageSpace1.y,0), new Vector3(stageSpace2.x, stageSpace2.y,0),new Vector3(stageSpace3.x, stageSpace3.y,0), new Vector3(stageSpace4.x, stageSpace4.y,0)};
        return bounds;
    }

    public static Vector3[] GetBounds(Actor actor)
    {
        float scalePrecission = 40.0f;
        Rectangle rect = new Rectangle(0,0, actor.getWidth(), actor.getHeight());
        Vector2 stageSpace1 = actor.localToStageCoordinates(new Vector2(rect.x, rect.y)).scl(1f/scalePrecission);
        Vector2 stageSpace2 = actor.localToStageCoordinates(new Vector2(rect.x+rect.getWidth(), rect.y)).scl(1f/scalePrecission);
        Vector2 stageSpace3 = actor.localToStageCoordinates(new Vector2(rect.x+rect.getWidth(),rect.y+rect.getHeight())).scl(1f/scalePrecission);
        Vector2 stageSpace4 = actor.localToStageCoordinates(new Vector2(rect.x,rect.y+rect.getHeight())).scl(1f/scalePrecission);
        Vector3[] bounds = {new Vector3(stageSpace1.x, stageSpace1.y,0), new Vector3(stageSpace2.x, stageSpace2.y,0),new Vector3(stageSpace3.x, stageSpace3.y,0), new Vector3(stageSpace4.x, stageSpace4.y,0)};
        return bounds;
    }

    public static Rectangle GetAxisAlignRectangle(Actor actor)
    {
        return BoundingBoxToRectangle(GetBoundingBox(actor));
    }

    public static Rectangle BoundingBoxToRectangle(BoundingBox boundingBox)
    {
        Vector3 min = boundingBox.getMin(tmpVec3Min);
        Vector3 max = boundingBox.getMax(tmpVec3Max);
        // Only x and y are kept; the z extent is dropped.
        Rectangle rect = new Rectangle(min.x, min.y, max.x-min.x, max.y-min.y);
        return rect;
    }

    public static BoundingBox GetBoundingBox(Group group)
    {
        // With a single Group argument this resolves to GetBounds(Actor), so the box uses the
        // group's own width and height and not its children.
        Vector3[] bounds = GetBounds(group);
        BoundingBox boundingBox = BoundsToBoundingBox(bounds);
        return boundingBox;
    }

    public static BoundingBox GetBoundingBox(Actor actor)
    {
        Vector3[] bounds = GetBounds(actor);
        BoundingBox boundingBox = BoundsToBoundingBox(bounds);
        return boundingBox;
    }

    public static BoundingBox BoundsToBoundingBox(Vector3[] bounds)
    {
        BoundingBox boundingBox = new BoundingBox();
        boundingBox.set(bounds);
        return boundingBox;
    }
}
