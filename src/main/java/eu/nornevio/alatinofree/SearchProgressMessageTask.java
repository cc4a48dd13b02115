package eu.nornevio.alatinofree;

/**
 * Posted just before the database is opened. It shows the two progress strings on separate lines
 * of the dialog.
 */
final class SearchProgressMessageTask implements Runnable {
    SearchProgressMessageTask(DatabaseLoadTask databaseloadtask) {
        this.task = databaseloadtask;
    }

    public final void run() {
        this.task.searchActivity.progressDialog.setMessage((new StringBuilder(String.valueOf(this.task.searchActivity.getResources().getString(R.string.search_init_progress)))).append("\n").append(this.task.searchActivity.getResources().getString(R.string.search_init_complete)).toString());
    }
    final DatabaseLoadTask task;
}
