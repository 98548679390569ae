package com.orange.labs.speedtestui.model.test;

import com.orange.labs.speedtestcore.model.test.TestResult;

import java.util.Comparator;

/**
 * Class that check if the first test is superior to the second one
 * 
 */
public class TestResultComparator implements Comparator<TestResult>{

	/**
	 * Orders results newest date first and puts null results after non-null ones.
	 */
	@Override
	public int compare(final TestResult test1, final TestResult test2) {
		if (test2 == null) {
			return test1 == null ? 0 : -1;
		}
		else if (test1 == null) {
			return 1;
		}
		else if (test2.getDate() > test1.getDate()) {
			return 1;
		}
		else if (test2.getDate() == test1.getDate()) {
			return 0;
		}
		else {
			return -1;
		}
	}

}
