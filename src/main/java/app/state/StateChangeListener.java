package app.state;

/**
 * Told when the app's state changes.
 */
public interface StateChangeListener {

    void onStateChanged(boolean state);
}
