/*
 * Simplifies a polyline by the Ramer–Douglas–Peucker method. The point farthest from the chord
 * between the current end points is kept, and both sides are simplified again until no point lies
 * farther than epsilon. The first and last input points are always kept.
 */
package com.GalvoVel.utils;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class RamerDouglasPeucker {

    /**
     * Expects a non-empty list, since it reads the first and last elements.
     */
    public List<Vector2> compressPoints(List<Vector2> points, float epsilon){
        return DouglasPeucker(points, 0, points.size()-1, epsilon);
    }


    public List<Vector2> DouglasPeucker(List<Vector2> points, int startIndex, int lastIndex, float epsilon)
    {
        float dmax = 0.0f;
        int index = startIndex;
        for(int i = index+1; i < lastIndex; i++)
        {
            float d = PointLineDistance(points.get(i), points.get(startIndex), points.get(lastIndex));
            if(d > dmax)
            {
                index  = i;
                dmax = d;
            }
        }
        // For (0, 0), (1, 1), (2, 0), the middle point lies 1 from the chord, so epsilon 0.5 keeps
        // all three points and epsilon 2 keeps only the ends.
        if(dmax > epsilon)
        {
            List<Vector2> res1 = DouglasPeucker(points,startIndex,index, epsilon);
            List<Vector2> res2 = DouglasPeucker(points,index,lastIndex, epsilon);

            // the split point ends res1 and starts res2, so it is added only once
            List<Vector2> list = new ArrayList<Vector2>();
            for(int i = 0; i < res1.size()-1; i++)
            {
                list.add(res1.get(i));
            }
            for(int i = 0; i < res2.size(); i++)
            {
                list.add(res2.get(i));
            }
            return list;
        }
        List<Vector2> result = new ArrayList<Vector2>();
        result.add(points.get(startIndex));
        result.add(points.get(lastIndex));
        return result;
    }

    private float PointLineDistance(Vector2 point, Vector2 start, Vector2 end)
    {
        float dst;
        // Equal end points (a closed curve) have no chord, so the distance is to the point itself.
        if(start.equals(end))
        {
            dst = Vector2.dst(point.x, point.y, start.x, start.y);
            return dst;
        }
        // Perpendicular distance to the infinite line through start and end, computed as the cross
        // product over the chord length. Start (0, 0), end (4, 0) and point (2, 3) give 12 / 4 =
        // 3.
        float n = Math.abs((end.x - start.x) * (start.y - point.y) - (start.x - point.x) * (end.y - start.y));
        float d = (float)Math.sqrt((end.x - start.x) * (end.x - start.x) + (end.y - start.y) * (end.y - start.y));
        dst = (n / d);
        return dst;
    }
}
