package app.common;

/**
 * A page that reloads its content on demand (the main screen asks when its tab is tapped again).
 */
public interface Refreshable {

    void refresh();
}
