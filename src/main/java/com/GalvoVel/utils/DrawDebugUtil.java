/*
 * Debug drawing with a ShapeRenderer. drawGroup walks a scene2d group tree and outlines each leaf
 * actor's axis-aligned box taken from GeoUtil, and drawDebugPath traces a Vector2 path as straight
 * segments. drawGroup only issues shapes, so the caller must bracket it with begin and end, while
 * drawDebugPath opens and closes its own Line batch.
 */
package com.GalvoVel.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

public class DrawDebugUtil {
    public static void drawPivot(ShapeRenderer shapeRenderer, Actor actor)
    {
    }

    public static void drawGroup(ShapeRenderer shapeRenderer, Group group, boolean selfRender)
    {
        // With selfRender the box covers the group's own width and height. The flag is passed
        // down, so nested groups outline themselves too; with it off, a group shows only through
        // its non-group children.
        if(selfRender)
        {
            Rectangle rect_self = GeoUtil.GetAxisAlignRectangle(group);
            shapeRenderer.rect(rect_self.x, rect_self.y, rect_self.width, rect_self.height);
        }
        SnapshotArray<Actor> actors = group.getChildren();
        for (Actor actor : actors) {
            if(actor instanceof Group)
            {
                drawGroup(shapeRenderer, (Group) actor, selfRender);
            }else{
                // The rectangle is in stage coordinates divided by 40, as GeoUtil returns it, not
                // in local coordinates.
                Rectangle rect = GeoUtil.GetAxisAlignRectangle(actor);
                shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
            }
        }
    }

    public static void drawDebugPath(Path<Vector2> path, float scale, float offset, Color color, float steps, ShapeRenderer shapeRenderer)
    {
        if(path == null)
            return;
        shapeRenderer.setColor(color);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        Vector2 tmpVec0 = new Vector2();
        Vector2 tmpVec1 = new Vector2();
        {
            float current;
            // Half a step of slack keeps the final segment up to t = 1 when the float sum lands
            // just above 1; with steps = 0.25 there are four segments.
            for (current = steps; current < 1 + steps / 2; current += steps)
            {
                // Each pass draws the chord from the previous sample to the current one, so the
                // path is sampled at t = 0, steps, 2·steps and so on, with both ends evaluated for
                // every segment.
                Vector2 result1 = path.valueAt(tmpVec0, current-steps);
                Vector2 result2 = path.valueAt(tmpVec1, current);
                float x1 = result1.x;
                float y1 = result1.y;
                float x2 = result2.x;
                float y2 = result2.y;
                // The same scale and offset apply to both axes. For example, with scale 10 and
                // offset 5, a path point (2, 3) is drawn at (25, 35).
                x1 = x1 * scale + offset;
                y1 = y1 * scale + offset;
                x2 = x2 * scale + offset;
                y2 = y2 * scale + offset;
                shapeRenderer.line(x1, y1, x2, y2);
            }
        }
        shapeRenderer.end();

    }
}
