package directory;

/**
 * Task that passes a call info update to the repository's settings DAO.
 */
public final class CallInfoUpdateTask implements Runnable {
	/**
	 * Final fields let the task be built on one thread and run on another; every run sends the
	 * same state again.
	 */
	public final BlockingRepository repository;
	public final CallInfoState update;

	public CallInfoUpdateTask(BlockingRepository repository, CallInfoState update) {
		this.repository = repository;
		this.update = update;
	}

	@Override
	public final void run() {
		CallInfoState update = this.update;
		repository.callInfoStateDao.saveProfile(update);

	}

}
