package directory;

/**
 * Task that passes a name to the repository's settings DAO.
 */
public final class NameTask implements Runnable {
	/**
	 * Final fields let the task be built on one thread and run on another; the find result is not
	 * kept.
	 */
	public final BlockingRepository repository;
	public final String name;

	public NameTask(BlockingRepository repository, String name) {
		this.repository = repository;
		this.name = name;
	}

	@Override
	public final void run() {
		String name = this.name;
		repository.callInfoStateDao.findProfile(name);
	}
}
