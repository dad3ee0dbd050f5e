package com.pelvano.lgengineonezero;

import java.util.Vector;

public class LgGround extends LgObject
{
	public static final String TYPE = "LgGround";
	private String name;
	private Vector triangleList = new Vector();
	
	public LgGround(String name)
	{
		super(name, TYPE);
	}
	
	/**
	 * Returns which edge of the triangle the point (x, z) lies outside of, tested in the XZ plane:
	 * 0 for V1V2, 1 for V2V3, 2 for V3V1, or -1 when it is inside all three. Edges are tested in
	 * that order, so the first failing edge wins.
	 */
	public int getEdgeCrossing(LgTriangle3d triangle, float x, float z)
	{
			int iReturn = -1;
			LgPoint3d v1 = triangle.getEdgeV1V2();
			// Flattening the edge to Y = 0 makes the cross product's Y component the only
			// meaningful one, giving a 2D side test.
			v1.setY(0);

			LgPoint3d v2 = new LgPoint3d(x - triangle.getV1().getX(), 0,
					z - triangle.getV1().getZ());

			LgPoint3d cross = v2.cross(v1);

			// The 0.01 tolerance lets points lying on or just past an edge count as inside, so
			// shared edges between triangles do not leave gaps.
			if (cross.getY() + 0.01f >= 0)
			{
				v1 = triangle.getEdgeV2V3();
				v1.setY(0);
				v2 = new LgPoint3d(x - triangle.getV2().getX(), 0, z
						- triangle.getV2().getZ());

				cross = v2.cross(v1);

				if (cross.getY() + 0.01f >= 0)
				{
					v1 = triangle.getEdgeV3V1();
					v1.setY(0);
					v2 = new LgPoint3d(x - triangle.getV3().getX(), 0, z
							- triangle.getV3().getZ());

					cross = v2.cross(v1);

					if (cross.getY() + 0.01f >= 0)
					{
						iReturn = -1;
					}
					else
					{
						iReturn = 2;
					}
				}
				else
				{
					iReturn = 1;
				}
			}
			else
			{
				iReturn = 0;
			}
			return iReturn;
	}

	/**
	 * Linear scan for the first triangle containing (x, z). Overlapping triangles resolve to the
	 * earliest added; returns null when no triangle covers the point.
	 */
	public LgTriangle3d getTriangle(float x, float z)
	{
			LgTriangle3d currentTriangle = null;
			int i = 0;

			for (i = 0; i < triangleList.size(); i++)
			{
				currentTriangle = (LgTriangle3d) triangleList.elementAt(i);

				if (getEdgeCrossing(currentTriangle, x, z) == -1)
				{
					return currentTriangle;
				}
			}

			return null;
	}

	/**
	 * Reflects a move that leaves the ground off the edge it crossed and returns the reflected end
	 * position. The final offset from the crossing point is also written into outFinalVector.
	 * Recurses while the reflected position is still off the ground.
	 */
	public LgPoint3d reflectVector(LgPoint3d newPosition,
			LgPoint3d currentPosition, LgPoint3d outFinalVector,
			LgTriangle3d currentTriangle)
	{
			assert_(currentTriangle != null, "LgGround:reflectVector() current triangle is null");

			LgPoint3d edgeVert1 = new LgPoint3d();
			LgPoint3d edgeVert2 = new LgPoint3d();
			LgPoint3d intersectionPoint = new LgPoint3d();
			int currentEdge = getEdgeCrossing(currentTriangle, newPosition
					.getX(), newPosition.getZ());
			float edgeSlope;
			float pathSlope;
			float yInterceptPath;
			float yInterceptEdge;
			int newEdge = 0;

			while (true)
			{
				currentTriangle.getEdgeVerts(currentEdge, edgeVert1, edgeVert2);
				edgeVert1.setY(0);
				edgeVert2.setY(0);

				// Slopes are dz/dx. A vertical edge or path divides by zero and yields infinity,
				// which the branches below handle.
				edgeSlope = (edgeVert1.getZ() - edgeVert2.getZ())
						/ (edgeVert1.getX() - edgeVert2.getX());

				pathSlope = (newPosition.getZ() - currentPosition.getZ())
						/ (newPosition.getX() - currentPosition.getX());

				yInterceptPath = newPosition.getZ() - (pathSlope * newPosition.getX());
				yInterceptEdge = edgeVert1.getZ() - (edgeSlope * edgeVert1.getX());

				// Compute the intersection point.
				if (Float.isInfinite(edgeSlope))
				{
					intersectionPoint.setX(edgeVert1.getX());
					intersectionPoint.setZ(pathSlope * edgeVert1.getX() + yInterceptPath);
				}
				else if (Float.isInfinite(pathSlope))
				{
					intersectionPoint.setX(newPosition.getX());
					intersectionPoint.setZ(edgeSlope * newPosition.getX() + yInterceptEdge);
				}
				else
				{
					intersectionPoint
							.setX((yInterceptPath - yInterceptEdge)
									/ (edgeSlope - pathSlope));
					intersectionPoint.setZ(pathSlope * intersectionPoint.getX()
							+ yInterceptPath);
				}

				// Stops once the crossing point lies on some triangle, or when rounding puts it
				// outside the very edge it lies on or behind the path's start (a path from a
				// corner); otherwise it retries with whichever edge of the current triangle that
				// point falls outside.
				if (getTriangle(intersectionPoint.getX(), intersectionPoint.getZ()) != null)
				{
					break;
				}
				else
				{
					newEdge = getEdgeCrossing(currentTriangle, intersectionPoint.getX(),
							intersectionPoint.getZ());
					if (newEdge == currentEdge || intersectionPoint.squaredDistanceFromXz(newPosition)
							> currentPosition.squaredDistanceFromXz(newPosition))
					{
						break;
					}
					currentEdge = newEdge;
				}
			}

			LgPoint3d edgeSegmentUnitized;

			// /////////////////////////////////////////////////////////////////////////////////////
			// ////////1. Find the angle between the vectors.
			// /////////////////////////////////////////////////////////////////////////////////////
			{
				// The edge's own direction: measured from the crossing point it would vanish
				// when the path crosses at the edge's first corner.
				edgeSegmentUnitized = edgeVert2.subtract(edgeVert1).unitize();

				// This is the vector in the XZ plane that represents the path of the object
				LgPoint3d objSegment = newPosition;
				// This zeroes Y on the caller's newPosition object itself, since objSegment is the
				// same reference.
				objSegment.setY(0);
				objSegment = objSegment.subtract(intersectionPoint);

				LgPoint3d objSegmentUnitized = objSegment.unitize();
				// The acos result is in degrees, matching the degree-based LgMatrix2d below.
				float angle = LgMath.acos(edgeSegmentUnitized.dot(objSegmentUnitized));

				// See if I should use a positive or negative angle.
				if (objSegment.cross(edgeSegmentUnitized).getY() < 0)
				{
					angle *= -1;
				}

				// Rotate by twice the angle, in the opposite sense, to reflect the path
				angle *= -2;

				LgMatrix2d matrix = new LgMatrix2d(angle);
				LgPoint2d finalVector = new LgPoint2d(objSegment.getX(), objSegment.getZ());
				finalVector = matrix.multiply(finalVector);

				// ////////////////////////////////////////////////////////////////
				// This is the final position IF the character does not "fall off" the ledge.
				// ////////////////////////////////////////////////////////////////
				LgPoint3d finalPosition = new LgPoint3d(finalVector.getX() + intersectionPoint.getX(), 0,
						finalVector.getY() + intersectionPoint.getZ());

				// ////////////////////////////////////////////////////////////////
				// Ask the ground if the position is valid, and if it is not then
				// reflect the new path again.
				// /////////////////////////////////////////////////////////////////
				outFinalVector.copy(finalPosition.subtract(intersectionPoint));
				LgTriangle3d newTri = getTriangle(finalPosition.getX(), finalPosition.getZ());
				if (newTri == null)
				{
						// The reflected path starts at the crossing point. The recursion has no
						// depth limit; it ends only when a reflected position lands on a triangle.
						finalPosition = reflectVector(finalPosition, intersectionPoint, outFinalVector,
								currentTriangle);
				}

				return finalPosition;
			}
	}

	/**
	 * Always returns 5, whatever the point.
	 */
	public float getHeight(LgPoint3d point)
	{
		return 5;
	}

	public void addTriangle(LgPoint3d point1, LgPoint3d point2, LgPoint3d point3)
	{
		triangleList.addElement(new LgTriangle3d(point1, point2, point3));
	}

}
