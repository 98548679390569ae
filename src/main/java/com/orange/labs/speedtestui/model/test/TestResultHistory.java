package com.orange.labs.speedtestui.model.test;

import com.orange.labs.speedtestcore.model.test.TestResult;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test result history
 * 
 */
public class TestResultHistory implements Serializable {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * List of the test results
	 */
	private List<TestResult> history;

	/**
	 * Max number of Test results in the history
	 */
	private transient int maxItems = 15;

	/**
	 * Max number of days of life for a Test results in the history
	 */
	private transient int maxDays = 90;

	private transient long timeStamp = -1;

	private transient TestResultComparator comparator = new TestResultComparator();

	/**
	 * Default constructor
	 * 
	 * @param maxItems
	 *            Maximum number of items in the history
	 * @param maxDays
	 *            Maximum number of days in the history
	 */
	public TestResultHistory(final int maxItems, final int maxDays) {
		super();
		this.maxItems = maxItems;
		this.maxDays = maxDays;
	}

	/**
	 * Add a Test result in the list
	 * 
	 * @param result
	 *            the test result
	 */
	public void addTestResult(final TestResult result) {
		// The list is created lazily on the first add.
		if (history == null) {
			history = new ArrayList<TestResult>();
		}

		history.add(result);

		// Sorting newest first before trimming means the count limit drops the oldest entries.
		Collections.sort(history, comparator);
		this.checkForNbMaxItems();
		this.checkForDate();
	}

	/**
	 * Return true if an item has been removed
	 */
	public boolean checkForDate() {
		boolean res = false;
		if ((history != null) && (history.size() > 0)) {
			boolean isDateLowerThanCurrentDate = true;
			// Walks from the oldest end and removes entries older than maxDays until the first
			// recent one. Removing at index i leaves lower indexes unchanged. A null entry stops
			// the walk.
			for (int i = history.size() - 1; i >= 0; i--) {
				final TestResult testResult = history.get(i);
				if (testResult == null) {
					break;
				}
				if (isDateLowerThanCurrentDate) {

					// The long literals keep the product from overflowing int: 90 days = 90 *
					// 86,400,000 = 7,776,000,000 ms. A maxDays of 0 or less turns expiry off.
					if ((maxDays > 0) && ((System.currentTimeMillis() - testResult.getDate()) > (maxDays * 24L * 60L * 60L * 1000L))) {
						this.removeTestResult(testResult);
						res = true;
					}
					else {
						isDateLowerThanCurrentDate = false;
					}
				}
			}
		}
		return res;
	}

	/**
	 * Check if the maximum number of items is OK
	 * 
	 * @return true if an item has been removed
	 */
	public boolean checkForNbMaxItems() {
		boolean res = false;
		if ((history != null) && (history.size() > 0)) {
			// Index maxItems is the first entry past the limit; after the newest-first sort it is
			// the oldest one kept so far.
			while (history.size() > maxItems) {
				history.remove(maxItems);
				res = true;
			}
		}
		return res;
	}

	/**
	 * @return the history
	 */
	public List<TestResult> getHistory() {
		return history;
	}

	/**
	 * Return the number of checked test results
	 * 
	 * @return the number of checked test results
	 */
	public int getNumberOfCheckedTestResult() {
		int nbChecked = 0;
		if (history != null) {
			for (final TestResult testResult : history) {
				// isChecked is a Boolean, and null counts as unchecked.
				if ((testResult.isChecked() != null) && (testResult.isChecked() == true)) {
					++nbChecked;
				}
			}
		}

		return nbChecked;
	}

	/**
	 * Return the test result at index
	 * 
	 * @param index
	 *            index option
	 * @return the TestResult at index
	 */
	public TestResult getTestResult(final int index) {

		TestResult res = null;

		// A missing list or an out-of-range index yields null instead of an exception.
		if ((history != null) && (index >= 0) && (index < history.size())) {
			res = history.get(index);
		}
		return res;
	}

	/**
	 * Return the TestResult for a specified date
	 * 
	 * @param date
	 *            the date to search
	 * @return the TestResult or null
	 */
	public TestResult getTestResultByDate(final long date) {
		TestResult res = null;
		if (history != null) {
			for (final TestResult testResult : history) {
				// Returns the first entry whose date matches exactly.
				if (date == testResult.getDate()) {
					res = testResult;
					break;
				}
			}
		}
		return res;
	}

	/**
	 * @return the timeStamp
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Remove a test result in the list
	 * 
	 * @param index
	 *            the index of the test result
	 */
	public void removeTestResult(final int index) {
		// The list must exist and the index must be in range; neither is checked here.
		history.remove(index);
	}

	/**
	 * Remove a Test result in the list
	 * 
	 * @param result
	 *            the test result
	 */
	public void removeTestResult(final TestResult result) {

		if (history != null) {
			history.remove(result);
		}
	}

	/**
	 * Reset all checkboxes values.
	 */
	public void resetCheckBoxesValues() {
		if (history != null) {
			for (final TestResult testResult : history) {
				if (testResult.isChecked() != null) {
					// null is the unchecked state that getNumberOfCheckedTestResult skips.
					testResult.setChecked(null);
				}
			}
		}
	}

	/**
	 * @param history
	 *            the history to set
	 */
	public void setHistory(final List<TestResult> history) {
		this.history = history;
	}

	/**
	 * @param timeStamp
	 *            the timeStamp to set
	 */
	public void setTimeStamp(final long timeStamp) {
		this.timeStamp = timeStamp;
	}

	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		maxItems = 15;
		comparator = new TestResultComparator();
	}

}
