package app.message.recent;

/**
 * One entry of a long-press menu: its title and what choosing it runs.
 */
public interface MenuItem {

    String getTitle();

    Runnable getAction();
}
