/*
 * Holds three corner points and the plane through them, and gives each edge either as a new
 * direction vector (end minus start) or as its two end points. Edges are numbered 0 for v1 to v2,
 * 1 for v2 to v3, and any other number for v3 to v1, the same way in both edge methods.
 */
package com.pelvano.lgengineonezero;

//=============================================================================
// A triangle made of three 3d points, together with its plane
//=============================================================================
public class LgTriangle3d
{
	/**
	 * The triangle keeps the caller's point objects themselves, not copies.
	 */
	private LgPoint3d v1, v2, v3;
	/**
	 * Built once in the constructor from the three points; no method here rebuilds it.
	 */
	private LgPlane3d plane;
	
	//-------------------------------------------------------------------------
	// Get the edge from v1 to v2
	//-------------------------------------------------------------------------
	public LgPoint3d getEdgeV1V2()
	{
		return new LgPoint3d(v2.getX() - v1.getX(), v2.getY() - v1.getY(), v2.getZ() - v1.getZ());
	}

	//-------------------------------------------------------------------------
	// Get the edge from v2 to v3
	//-------------------------------------------------------------------------
	public LgPoint3d getEdgeV2V3()
	{
		return new LgPoint3d(v3.getX() - v2.getX(), v3.getY() - v2.getY(), v3.getZ() - v2.getZ());
	}

	//-------------------------------------------------------------------------
	// Get the edge from v3 to v1
	//-------------------------------------------------------------------------
	public LgPoint3d getEdgeV3V1()
	{
		return new LgPoint3d(v1.getX() - v3.getX(), v1.getY() - v3.getY(), v1.getZ() - v3.getZ());
	}
	
	//-------------------------------------------------------------------------
	// Copy the two end points of an edge, selected by number
	//-------------------------------------------------------------------------
	public void getEdgeVerts(int edgeNumber, LgPoint3d edgeVert1, LgPoint3d edgeVert2)
	{
		// Writes into the two caller-supplied points, so both must be non-null; edge n here runs
		// from edgeVert1 to edgeVert2, matching getEdge(n).
		if (edgeNumber == 0)
		{
			edgeVert1.copy(v1);
			edgeVert2.copy(v2);
		}
		else if (edgeNumber == 1)
		{
			edgeVert1.copy(v2);
			edgeVert2.copy(v3);
		}
		else
		{
			// Reached for any number other than 0 or 1, such as 2, -1 or 7.
			edgeVert1.copy(v3);
			edgeVert2.copy(v1);
		}
	}
		
	//-------------------------------------------------------------------------
	// Get the edge by number
	//-------------------------------------------------------------------------
	public LgPoint3d getEdge(int edgeNumber)
	{
		LgPoint3d edge;
		
		// Each call makes a new point, e.g. v1 = (0,0,0) and v2 = (3,1,0) give edge 0 = (3,1,0);
		// numbers other than 0 and 1 give v1 minus v3.
		if (edgeNumber == 0)
		{
			edge = getEdgeV1V2();
		}
		else if (edgeNumber == 1)
		{
			edge = getEdgeV2V3();
		}
		else
		{
			edge = getEdgeV3V1();
		}
		
		return edge;
	}
	
	//-------------------------------------------------------------------------
	// Constructor
	//-------------------------------------------------------------------------
	public LgTriangle3d(LgPoint3d inV1, LgPoint3d inV2, LgPoint3d inV3)
	{
		v1 = inV1;
		v2 = inV2;
		v3 = inV3;
		
		plane = new LgPlane3d(inV1, inV2, inV3);
	}
	
	//-------------------------------------------------------------------------
	// Constructor
	//-------------------------------------------------------------------------
	public LgTriangle3d()
	{
		// Three default points, so all corners start at whatever the LgPoint3d default constructor
		// sets.
		this(new LgPoint3d(), new LgPoint3d(), new LgPoint3d());
	}
	
	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------
	public LgPoint3d getV1()
	{
		// Returns the stored point, so changing it changes this triangle's corner.
		return v1;
	}
	
	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------
	public LgPoint3d getV2()
	{
		return v2;
	}	
	
	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------
	public LgPoint3d getV3()
	{
		return v3;
	}
	
	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------
	public LgPlane3d getPlane()
	{
		return plane;
	}
}
