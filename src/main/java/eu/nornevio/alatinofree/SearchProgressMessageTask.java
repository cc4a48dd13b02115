/*
 * Posted by DatabaseLoadTask once the database is ready, it sets the progress dialog message to
 * the search-init text and the completion text on two lines.
 */
package eu.nornevio.alatinofree;

final class SearchProgressMessageTask implements Runnable {
    SearchProgressMessageTask(DatabaseLoadTask databaseloadtask) {
        this.task = databaseloadtask;
    }

    public final void run() {
        this.task.searchActivity.progressDialog.setMessage(this.task.searchActivity.getResources().getString(R.string.search_init_progress) + "\n" + this.task.searchActivity.getResources().getString(R.string.search_init_complete));
    }
    final DatabaseLoadTask task;
}
