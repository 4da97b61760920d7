package host;

/**
 * What a sign-up page tells its wizard when the user goes on: the next page, or the submit after
 * the last one.
 */
public interface PageCallback {

    void onPageNext();
}
