package app.ui.view;

/**
 * Marks a RecyclerView adapter whose items FastScroll can name in its bubble.
 */
public interface IndexedAdapter {
}
