/*
 * One no-argument unit of work, run by calling execute.
 */
package app.broadcast2;

public interface Task2 {
	public void execute();
}
