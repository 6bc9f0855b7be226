package app.geometry;

public class Painter {
	/**
	 * Adds one point to tr, at drawX on the zero line.
	 */
	public void drawWithOffset( float drawX, float drawY, float drawH, PointTransformer tr ) {
		tr.addPoint( drawX, 0 );
	}

	/**
	 * Always reports disabled.
	 */
	boolean isEnabled() { return false; }
}
