package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.ShortArray;

import java.util.ArrayList;
import java.util.List;

public class Common
{
    public static final int LayerSky = 0;
    public static final int LayerBackground = 1;	// Mountains +special objects?
    public static final int LayerBuildings = 2;		// Houses etc.
    public static final int LayerVehicles = 3;		// All vehicles
    public static final int LayerForeground = 4;	// Foreground sprites (ground, trees, bushes)
    public static final int LayerHud = 5;			// Compass, speedometer etc

    /**
     * Bit masks for collision filtering; separate from the render layer numbers above.
     */
    public static final short PhysLayerNone = 0x0000;
    public static final short PhysLayerAll = (short) 0xFFFF;
    public static final short PhysLayerBackground = 0x0001;   // Mountains +special objects?
    public static final short PhysLayerBuildings = 0x0002;    // Houses etc.
    public static final short PhysLayerVehicles = 0x0004;     // All vehicles

    // create a list of triangles from a polygon
    public static List<Polygon> triangulatePolygon( Polygon polygon ) throws Exception {
        return triangulatePolygon(polygon, true);
    }
    public static List<Polygon> triangulatePolygon( Polygon polygon, boolean transformed ) throws Exception {
        // Null input throws; an empty polygon simply yields an empty list.
        if ( polygon == null ) throw new Exception("Common::triangulatePolygon polygon == null");

        List<Polygon> polygons = new ArrayList<Polygon>();

        float[] vertices;
        // Transformed vertices include position, rotation and scale, so the triangles come out in
        // world space.
        if ( transformed ) vertices = polygon.getTransformedVertices();
               else vertices = polygon.getVertices();

        // and here we use libGDX built-in EarClippingTriangulator
        ShortArray shortArray = new EarClippingTriangulator().computeTriangles(vertices);

        // convert short array to list of triangles
		short[] ind = shortArray.toArray();
		// Each group of three indices from the triangulator makes one triangle; i points just past
		// the group.
		for ( int i = 3; i <= ind.length; i+=3 )
        {
			float[] triangle = new float[6];
			for ( int j = 1; j < triangle.length; j+=2 )
            {
				// For j = 1, 3, 5 this reads indices i-3, i-2, i-1, e.g. i = 3 reads 0, 1, 2.
				int indIndex  = i - (triangle.length - 1 - (j-1)) / 2 - 1;
				int index = ind[indIndex];
				triangle[j-1] = vertices[index * 2];
				triangle[j] = vertices[index * 2 + 1];
			}
			
			Polygon trianglePolygon = new Polygon();
			trianglePolygon.setVertices( triangle );
			polygons.add( trianglePolygon );
		}

        return polygons;
	}

    public static double random01()
    {
        // One of 65535 steps in [0, 1).
        double res = MathUtils.random(65534) / 65535.0;
        return res;
    }
}
