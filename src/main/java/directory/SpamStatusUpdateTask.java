package directory;

/**
 * Task that passes a spam status update to the repository.
 */
public final class SpamStatusUpdateTask implements Runnable {
	/**
	 * Final fields let the task be built on one thread and run on another; every run sends the
	 * same entity again.
	 */
	public final BlockingRepository repository;
	public final SpamStatusEntity update;

	public SpamStatusUpdateTask(BlockingRepository repository, SpamStatusEntity update) {
		this.repository = repository;
		this.update = update;
	}

	@Override
	public final void run() {
		SpamStatusEntity update = this.update;
		repository.spamStatusDao.insert(update);
	}
}
