package app.selection;

/**
 * Callback for option pickers. value is the stored code and option is its display label.
 */
public interface OptionSelectListener {

    /**
     * Called when selected cancel
     */
    void onCancel();

    /**
     * Called when select done.
     *
     * @param value selected value
     * @param option the text to be displayed
     * @param pos index of the selected option
     */
    void onOptionSelected(String value, String option, int pos);
}
