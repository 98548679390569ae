/*
 * Turns one test result into an ordered list of HTTP form pairs. It reads the result's location,
 * test capture and offer capture along the way. The location coordinates are encrypted with
 * RsaUrlEncryptor, whose static context is set first. A failed encryption drops only that
 * coordinate. Most keys are always present, often with an empty string when no value applies. The
 * offer and location keys appear only when those captures exist. The list order follows the order
 * of the adds.
 */
package com.orange.labs.speedtestui.model.test;

import android.content.Context;
import android.util.Log;

import com.orange.labs.speedtestcore.model.offer.OfferCapture;
import com.orange.labs.speedtestcore.model.test.TestResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.formatting.FormatUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import security.RsaUrlEncryptor;

/**
 * Encodes a test result as HTTP name/value pairs
 */
public final class TestResultHttpEncoder {

	private static final String TAG = "TestResultHttpEncoder";

	/**
	 * Cell IDs above this value are sent as cellucid instead of cellid.
	 */
	private static final int CELLID_MAXVALUE = 65535;

	/**
	 * Maximum number of characters of the OS version that is sent.
	 */
	private static final int OSVERSION_LENGTH = 24;

	private TestResultHttpEncoder() {

	}

	/**
	 * Map a test result to a list to be sent via HTTP
	 * 
	 * @param context
	 *            : the current context
	 * @param testResult
	 *            : test result to encode
	 * @return a list of NameValuePair containing test results
	 * 
	 */
	public static List<NameValuePair> toHttpTestResult(final TestResult testResult, final Context context) {
		// Sets a static field shared by every caller, and it must be set before the encrypt calls
		// below. Concurrent calls with different contexts overwrite each other's value.
		RsaUrlEncryptor.context = context;

		final List<NameValuePair> resultPairs = new ArrayList<NameValuePair>();

		final long datetime = testResult.getDate();
		// The timestamp is formatted with the shared FormatUtils date-time pattern.
		final String date = FormatUtils.DATE_TIME_FORMAT.format(new Date(datetime));
		final NameValuePair pairSysDate = new BasicNameValuePair("date", date);

		resultPairs.add(pairSysDate);

		// lat and lon are encrypted
		if (testResult.getUserLocation() != null) {
			NameValuePair pairWgs84Lat;
			try {
				// The double is turned into text by string concatenation before encryption. If
				// this throws, the latitude pair is omitted and the longitude is still tried.
				pairWgs84Lat = new BasicNameValuePair("wgs84lat", RsaUrlEncryptor.encrypt("" + testResult.getUserLocation().getLocationCapture().getLatitude()));
				resultPairs.add(pairWgs84Lat);
			}
			catch (final Exception e) {
				Log.e(TAG, "Unable to encrypt latitude", e);
			}

			NameValuePair pairWgs84Lon;
			try {
				// Encrypted on its own, so a longitude can be sent without a latitude, or the
				// reverse.
				pairWgs84Lon = new BasicNameValuePair("wgs84lon", RsaUrlEncryptor.encrypt("" + testResult.getUserLocation().getLocationCapture().getLongitude()));
				resultPairs.add(pairWgs84Lon);
			}
			catch (final Exception e) {
				Log.e(TAG, "Unable to encrypt longitude", e);
			}
			// Location type is sent only when a location exists, and it is never encrypted.
			final NameValuePair pairLocTypeId = new BasicNameValuePair("loctypeid", "" + testResult.getUserLocation().getLocationType());
			resultPairs.add(pairLocTypeId);

		}

		// Rates are truncated toward zero by the int cast; for example, 1234.9 becomes "1234".
		final NameValuePair pairDownload = new BasicNameValuePair("downloadkbps", "" + (int) testResult.getDownloadRate());
		resultPairs.add(pairDownload);
		final NameValuePair pairUpload = new BasicNameValuePair("uploadkbps", "" + (int) testResult.getUploadRate());
		resultPairs.add(pairUpload);
		final NameValuePair pairLatency = new BasicNameValuePair("latencyms", "" + testResult.getPing());
		resultPairs.add(pairLatency);

		// if test is not correct, we have to send the status Id of the error
		final int statusId = testResult.isTestCorrect() ? 1 : testResult.getStatusId();
		// A correct test is always reported as 1. Otherwise the result's own status ID is sent.
		final NameValuePair pairStatusId = new BasicNameValuePair("statusid", String.valueOf(statusId));
		resultPairs.add(pairStatusId);

		final NameValuePair pairEnvironment = new BasicNameValuePair("envid", "" + testResult.getEnvironment());
		resultPairs.add(pairEnvironment);

		final NameValuePair pairDeviceTac = new BasicNameValuePair("devtac", testResult.getTestCapture().getTac());
		resultPairs.add(pairDeviceTac);

		String osVersion = testResult.getTestCapture().getOsVersion();
		// Strings longer than 24 characters are cut to their first 24. A null version is passed
		// through unchanged.
		if ((osVersion != null) && (osVersion.length() > OSVERSION_LENGTH)) {
			osVersion = osVersion.substring(0, OSVERSION_LENGTH);
		}
		final NameValuePair pairDeviceOsVersion = new BasicNameValuePair("devosversion", osVersion);
		resultPairs.add(pairDeviceOsVersion);

		final NameValuePair pairDeviceHardware = new BasicNameValuePair("devhardware", testResult.getTestCapture().getHardwareVersion());
		resultPairs.add(pairDeviceHardware);

		final NameValuePair pairAccessId = new BasicNameValuePair("accessmodeid", String.valueOf(testResult.getType()));
		resultPairs.add(pairAccessId);

		// Cellular signal level
		final NameValuePair pairNetworkSignalStrength = new BasicNameValuePair("mobilenetworksignallevel", testResult.getTestCapture().getNetworkSignalStrength() + "");
		resultPairs.add(pairNetworkSignalStrength);

		// A null SSID becomes an empty string so the key is always sent. The BSSID below is
		// handled the same way.
		String wifiSsid = "";
		if (testResult.getTestCapture().getSsid() != null) {
			wifiSsid = testResult.getTestCapture().getSsid();
		}
		final NameValuePair pairWifiSsid = new BasicNameValuePair("wifissid", wifiSsid);
		resultPairs.add(pairWifiSsid);

		String wifiBssid = "";
		if (testResult.getTestCapture().getBssid() != null) {
			wifiBssid = testResult.getTestCapture().getBssid();
		}
		final NameValuePair pairWifiBssid = new BasicNameValuePair("wifibssid", wifiBssid);
		resultPairs.add(pairWifiBssid);

		// The Wi-Fi signal level and link speed keys are always sent with empty values.
		final String wifiSignalLevel = "";

		final NameValuePair pairWifiSignalLevel = new BasicNameValuePair("wifisignallevel", wifiSignalLevel);
		resultPairs.add(pairWifiSignalLevel);

		final String wifiLinkSpeed = "";
		final NameValuePair pairWifiLinkSpeed = new BasicNameValuePair("wifilinkspeedmbps", wifiLinkSpeed);
		resultPairs.add(pairWifiLinkSpeed);

		final NameValuePair pairCellMcc = new BasicNameValuePair("cellmcc", "" + testResult.getTestCapture().getCellMcc());
		resultPairs.add(pairCellMcc);

		final NameValuePair pairCellMnc = new BasicNameValuePair("cellmnc", "" + testResult.getTestCapture().getCellMnc());
		resultPairs.add(pairCellMnc);

		final NameValuePair pairLac = new BasicNameValuePair("celllac", "" + testResult.getTestCapture().getLac());
		resultPairs.add(pairLac);

		// Both cell keys are always present, with only one of them filled. For example, ID 40000
		// gives cellid "40000" and an empty cellucid, while ID 70000 gives an empty cellid and
		// cellucid "70000".
		if (testResult.getTestCapture().getCellId() <= CELLID_MAXVALUE) {
			final NameValuePair pairCellId = new BasicNameValuePair("cellid", "" + testResult.getTestCapture().getCellId());
			resultPairs.add(pairCellId);

			final NameValuePair pairCellUcid = new BasicNameValuePair("cellucid", "");
			resultPairs.add(pairCellUcid);
		}
		else {
			final NameValuePair pairCellId = new BasicNameValuePair("cellid", "");
			resultPairs.add(pairCellId);

			final NameValuePair pairCellUcid = new BasicNameValuePair("cellucid", "" + testResult.getTestCapture().getCellId());
			resultPairs.add(pairCellUcid);
		}

		final NameValuePair pairUserMcc = new BasicNameValuePair("usermcc", "" + testResult.getTestCapture().getUserMcc());
		resultPairs.add(pairUserMcc);

		final NameValuePair pairUserMnc = new BasicNameValuePair("usermnc", "" + testResult.getTestCapture().getUserMnc());
		resultPairs.add(pairUserMnc);

		// Client category is a fixed constant, not derived from the result.
		final NameValuePair pairClientCategory = new BasicNameValuePair("clientcategoryid", "4");
		resultPairs.add(pairClientCategory);

		final OfferCapture offerCapture = testResult.getOfferCapture();
		// Contract name, fair-use flag (OUI or NON) and a fixed speed limit of "0" are sent only
		// when an offer capture exists.
		if (offerCapture != null) {

			final NameValuePair pairContractName = new BasicNameValuePair("contractname", testResult.getOfferCapture().getLabel());
			resultPairs.add(pairContractName);

			final NameValuePair pairSpeedRestriction = new BasicNameValuePair("speedrestriction", testResult.getOfferCapture().isInFairUse() ? "OUI" : "NON");
			resultPairs.add(pairSpeedRestriction);
			final NameValuePair pairSpeedLimit = new BasicNameValuePair("speedlimitmbps", "0");
			resultPairs.add(pairSpeedLimit);
		}

		// The client flag is OUI only when an offer capture with a non-null label exists.
		// Otherwise it is sent empty.
		if ((testResult.getOfferCapture() != null) && (testResult.getOfferCapture().getLabel() != null)) {
			final NameValuePair pairOrangeClient = new BasicNameValuePair("orangeclient", "OUI");
			resultPairs.add(pairOrangeClient);
		}
		else {
			final NameValuePair pairOrangeClient = new BasicNameValuePair("orangeclient", "");
			resultPairs.add(pairOrangeClient);
		}

		// Handover is sent as OUI or NON.
		final NameValuePair pairHandover = new BasicNameValuePair("hointersystem", testResult.isHandover() ? "OUI" : "NON");
		resultPairs.add(pairHandover);

		return resultPairs;
	}
}
