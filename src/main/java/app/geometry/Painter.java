package app.geometry;

import com.google.android.material.shape.ShapePath;

public class Painter {
	/**
	 * Adds one point to the path, at drawX on the zero line.
	 */
	public void drawWithOffset( float drawX, float drawY, float drawH, ShapePath path ) {
		path.lineTo( drawX, 0 );
	}

	/**
	 * Always reports disabled.
	 */
	boolean isEnabled() { return false; }
}
