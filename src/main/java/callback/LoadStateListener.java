package callback;

/**
 * Hears the buttons of a loading/empty/error view: its action button and its retry button.
 */
public interface LoadStateListener {

    void onButtonClick();

    void onRetry();
}
