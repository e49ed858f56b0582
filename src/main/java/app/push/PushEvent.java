package app.push;

/**
 * A push message the user opened: the link it carries, handled once the main screen is in front.
 */
public class PushEvent {
    public String link;

    public PushEvent(String link) {
        this.link = link;
    }
}
