/*
 * Posted by DatabaseLoadTask before the database is built, it switches the search activity's
 * progress dialog message to the database-update text.
 */
package eu.nornevio.alatinofree;

final class DbUpdateMessageTask implements Runnable {
    DbUpdateMessageTask(DatabaseLoadTask databaseloadtask) {
        this.task = databaseloadtask;
    }

    public final void run() {
        this.task.searchActivity.progressDialog.setMessage(this.task.searchActivity.getResources().getString(R.string.update_DB_inprogress));
    }
    final DatabaseLoadTask task;
}
