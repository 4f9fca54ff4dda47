/*
 * Callback that receives the new position index when it changes.
 */
package app.util;

public interface IndexChangeListener {
    public void onIndexChanged(int position);
}
