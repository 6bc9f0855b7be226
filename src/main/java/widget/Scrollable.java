package widget;

/**
 * A page whose own content can still scroll horizontally. ExtendedViewPager asks it before it
 * takes over a drag.
 */
public interface Scrollable {
    /**
     * True while the content can still move by dx: a positive dx reveals more on the right, a
     * negative one more on the left.
     */
    boolean canScrollBy(int dx);
}
