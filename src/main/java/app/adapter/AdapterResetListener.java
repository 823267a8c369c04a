/*
 * Clears the checked flag of every month in each grid adapter that the owning FansListAdapter has
 * recorded, and returns early when it has none.
 */
package app.adapter;

class AdapterResetListener implements FansListAdapter.OnResetListener {
    final FansListAdapter adapter;

    AdapterResetListener(FansListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReset() {
        if (adapter.gridAdapters == null || adapter.gridAdapters.isEmpty())
            return;

        for (int i = 0; i < adapter.gridAdapters.size(); i++) {
            adapter.gridAdapters.get(i).clearSelection();
        }
    }
}
