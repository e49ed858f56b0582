package app.event;

/**
 * The main screen's tab changed.
 */
public class TabChangeEvent {
}
