package app.event;

/**
 * Switches the main screen to a tab (0 message, 1 voice room, 2 mine, 3 home).
 */
public class SwitchTabEvent {
    public int tab;

    public SwitchTabEvent(int tab) {
        this.tab = tab;
    }
}
