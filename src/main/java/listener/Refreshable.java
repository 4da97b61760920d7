package listener;

/**
 * A page that can load its content again (the Messages tab after a re-login).
 */
public interface Refreshable {

    void refresh();
}
