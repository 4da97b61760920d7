package callback;

/**
 * Hears which row of a FunctionDialog menu was chosen.
 */
public interface AlbumSelectListener {

    void onItemSelected(int position);
}
