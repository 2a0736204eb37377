/*
 * A single-method callback, so a lambda can implement it; it passes no data, so the host must read
 * the current selection itself.
 */
package listeners;

/**
 * Host of a batch-manage list, told when the selection changes.
 */
public interface CollectManageListener {

    void onSelectionChanged();
}
