/*
 * A single int carries the choice; no item object is passed.
 */
package callback;

/**
 * Host of a single-choice list, told which position was checked.
 */
public interface CheckListener {

    void onItemSelected(int value);
}
