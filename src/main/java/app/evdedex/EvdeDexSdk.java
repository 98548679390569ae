/*
 * Static entry point that checks initialization, asks for open conversations, reports the SDK
 * version, stores incoming push messages and starts logout. The static brandId is shared by every
 * method: isInitialized may fill it from the SDK session, logout overwrites it, and each analytics
 * call sets it on the shared analytics service before logging a user event. The open-conversation
 * check and logout both finish asynchronously, through an AsyncRequest and a state-machine event
 * respectively.
 */
package app.evdedex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import analytics2.AnalyticsEventType;
import analytics2.AnalyticsProviders;
import analytics2.AnalyticsService;
import analytics2.EventProperty;
import analytics2.ProtocolVersion;
import analytics2.UserEvent;

import app.audio.PushMessageParser;
import app.broadcast2.AnalyticsScope;
import app.broadcast2.Callback2;
import app.broadcast2.InfraController;
import app.chat.ChatSession;
import app.chat.InitConfig;
import app.chat.LogoutListener;
import app.chat.SdkManager;
import app.common.Log2;
import app.conversation2.ConversationRepository;
import app.conversation2.OpenConversationTask;
import app.messaging.callbacks.BooleanResultCallback;
import app.messaging.callbacks.LogoutTask;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.tracing.RequestType;
import app.tracing.TraceRegistry;
import app.tracing.TraceSpan;

import com.evdedex.infra.InitEvdeDexProperties;
import com.evdedex.infra.model.PushMessage;
import com.orange.care.core.context.service.CoreFcmListenerService;

import app.errors.ErrorCode;

import events.StateEvent;

import exceptions.SdkNotInitializedException;

import logging.SdkLogger;

import logout.LogoutCallback;

import notifications.NotificationStore;

import statemachine.StateMachine;

import storage.PreferenceStore;

import async.AsyncRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EvdeDexSdk {

	private static final String TAG = "EvdeDex";
	public static final SdkLogger core = SdkLogger.lazyInstance.getValue();

	public static String brandId;

	/**
	 * Determine whether or not there are any open Conversations. The result is delivered to the callback.
	 *
	 * @param callback The callback to notify - if the result is true, there are open Conversations. If false, there are none.
	 */
	public static void checkOpenConversations(final Callback2<Boolean, Exception> callback) {
		Log2.info(TAG, "Checking for Open Conversations");
		final AnalyticsEventType event = AnalyticsEventType.CHECK_ACTIVE_CONVERSATION;
		// isInitialized may fill brandId as a side effect, so it has to run before brandId is read
		// in either branch.
		if (!isInitialized()) {
			Log2.error(TAG, ErrorCode.ERR_00000131, "SDK is not initialized. Not checking Conversations.");
			AnalyticsService analytics = AnalyticsProviders.analyticsService;
			analytics.setBrandId(brandId);
			analytics.logUserEvent(new UserEvent(event, new EventProperty("error", "SDK is not initialized. Not checking Conversations.")));
			// The analytics event is logged before the caller hears of the failure, and no request
			// is started.
			callback.onError(new SdkNotInitializedException());
		} else {
			Account2 controller = SdkInstanceHolder.getInstance().state;
			ConversationRepository repository = controller.conversationRepository;
			AsyncRequest request = new AsyncRequest<>(new OpenConversationTask(brandId, repository));
			// The Boolean answer reaches the caller later through BooleanResultCallback; the
			// analytics event below is logged right after the request starts, not after it
			// finishes.
			request.callback = new BooleanResultCallback(callback);
			request.execute();
			AnalyticsService analytics = AnalyticsProviders.analyticsService;
			analytics.setBrandId(brandId);
			// A null "error" property marks the path where the request was started.
			analytics.logUserEvent(new UserEvent(event, new EventProperty("error", null)));
		}
	}

	/**
	 * Reports the SDK version as an analytics event.
	 */
	public static void getSdkVersion() {
		Log2.info(TAG, "Getting SDK Version Name");
		AnalyticsService analytics = AnalyticsProviders.analyticsService;
		analytics.setBrandId(brandId);
		// The version is a fixed string here rather than one read at runtime.
		EventProperty[] properties = {new EventProperty("lp_sdk_version", "5.26.0")};
		analytics.logUserEvent(new UserEvent(AnalyticsEventType.GET_SDK_VERSION, properties));
	}

	/**
	 * Check whether or not the SDK is initialized. <p>
	 * When the SDK is ready but no brand id is set yet, the brand id of the SDK session is taken.
	 *
	 * @return True if initialized, false if not.
	 */
	public static boolean isInitialized() {

		final boolean isSdkReady = SdkManager.getInstance().isReady();
		// True when brandId is null or empty.
		final boolean isBrandId = TextUtils.isEmpty(brandId);

		// Example: with the SDK ready and brandId null, brandId takes the session's value; if that
		// value is also empty, the method still returns false.
		if (isSdkReady && isBrandId) {
			brandId = SdkManager.getInstance().session.brandId;
		}

		// Only readiness is logged, not the combined result returned below.
		Log2.log(TAG, "isInitialized = " + isSdkReady);

		// Both conditions are needed: a ready SDK with no brand id counts as not initialized.
		return isSdkReady && !TextUtils.isEmpty(brandId);
	}

	/**
	 * Stores an incoming push message, updates the unread badge counter and broadcasts it.
	 */
	public static void handlePushMessage(CoreFcmListenerService service, Map data) {
		Log2.info(TAG, "Handling a new Push Message");

		// Key under which this push's messages and unread counter are kept in NotificationStore.
		final String msAccountId = "<BRAND_ID>";

		if (TextUtils.isEmpty(msAccountId)) {
			Log2.error(TAG, ErrorCode.ERR_00000126, "No Brand ID! Ignoring push message.");
			SdkLogger.logPushMessageError(service, null, "No Brand ID! Ignoring push message.");
			return;
		}

		// When parsing yields null, nothing is stored or broadcast, but the logging call at the
		// end still runs.
		final PushMessage pushMessage = PushMessageParser.parse(service, data);

		if (pushMessage != null) {
			NotificationStore store = NotificationStore.instance;
			String storeTag = NotificationStore.TAG;
			Log2.log(storeTag, "addMessageAndDisplayNotification " + Log2.mask(pushMessage));
			HashMap messages = store.messages;
			// The message list for the key is created on first use, so later pushes append to the
			// same list.
			List list = (List) messages.get(msAccountId);
			if (list == null) {
				list = new ArrayList<>();
				messages.put(msAccountId, list);
			}
			list.add(pushMessage);
			HashMap unreadCounters = store.unreadCounters;
			int unreadCount;
			// A badgeCount of -1 means the push carried no counter. Example: with a stored counter
			// of 3 the new value is 4, and with no stored entry it is 1. Any other badgeCount
			// replaces the stored value, so a badgeCount of 7 gives 7 whatever was stored.
			if (pushMessage.badgeCount == -1) {
				Log2.log(storeTag, "No unread messages badge counter in push messages. using fallback.");
				if (unreadCounters.containsKey(msAccountId)) {
					// The raw map holds Integer values, which are unboxed here.
					unreadCount = (Integer) unreadCounters.get(msAccountId);
				} else {
					unreadCount = 0;
				}
				unreadCount++;
			} else {
				Log2.log(storeTag, "Got unread messages badge counter in push messages. Using it!");
				unreadCount = pushMessage.badgeCount;
			}
			unreadCounters.put(msAccountId, unreadCount);
			Log2.log(storeTag, "Unread messages badge counter: " + unreadCount);
			// Receivers get the new unread count as an int extra on this action.
			Intent intent = new Intent("ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_ACTION");
			intent.putExtra("ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_EXTRA", unreadCount);
			service.sendBroadcast(intent);
			Log2.log(storeTag, "addMessage after formatting: " + Log2.mask(pushMessage));
			List storedMessages = (List) messages.get(msAccountId);
			Log2.log(TAG, "notification type: " + pushMessage.messageType.name());
		}

		// Runs whether or not parsing succeeded, passing the parsed message (or null) and no error
		// text.
		SdkLogger.logPushMessageError(service, pushMessage, null);
	}

	/**
	 * Logs out of the SDK and clears all stored data by posting a logout event to the state machine.
	 */
	public static void logout(Context context,
							  String brandId,
							  final boolean retainMessagingHistory,
							  AnalyticsScope analyticsEvent,
							  LogoutCallback callback,
							  ProtocolVersion connectionInfo) {

		// Start time is carried in the LogoutRequest so the result handling can measure how long
		// logout took.
		final long startTime = System.currentTimeMillis();
		Log2.info(TAG, "Logging out EvdeDex SDK and clearing all stored data. authType is " + "null");

		// Only the static field changes; the brandId parameter shadows it, so the properties and
		// request below still use the caller's value.
		EvdeDexSdk.brandId = "<BRAND_ID>";

		// A no-argument Handler binds to the calling thread's Looper, so logout must be called
		// from a thread that has one.
		final Handler callbackHandler = new Handler();
		final InitEvdeDexProperties properties = new InitEvdeDexProperties(brandId, null);

		// Logs the version event under the brand id just assigned to the static field.
		getSdkVersion();

		final InitConfig initConfig = new InitConfig(properties);

		TraceSpan span = TraceRegistry.INSTANCE.createSpan(RequestType.LOGOUT);
		PreferenceStore.getInstance();
		// The OTLP domain is looked up with the static brandId, not with the parameter.
		String otelDomainConsumerSdk = PreferenceStore.getInstance().getStringValue("otelDomainConsumerSdk", EvdeDexSdk.brandId, null);
		// Arguments are positional: the brandId parameter fills authenticationType and
		// retainMessagingHistory fills clientIdOnly.
		LogoutRequest request =
				new LogoutRequest(callbackHandler, callback, span, otelDomainConsumerSdk, connectionInfo, startTime, brandId,
						retainMessagingHistory, analyticsEvent);

		SdkManager sdkManager = SdkManager.getInstance();
		// A ChatSession is created when none exists, so the LogoutListener below always gets a
		// session.
		if (sdkManager.session == null) {
			sdkManager.session = new ChatSession();
		}
		ChatSession session = sdkManager.session;
		SdkInstanceHolder holder = SdkInstanceHolder.getInstance();
		LogoutListener logoutListener = new LogoutListener(session, request);
		// init runs before state is read, so the LogoutTask gets the holder's state after
		// initialization.
		holder.init();
		Account2 controller = holder.state;
		LogoutTask logoutTask = new LogoutTask(controller, context, initConfig, logoutListener, retainMessagingHistory, analyticsEvent);
		InfraController infra = InfraController.instance;
		// LogoutStep is an inner class of InfraController, so it is bound to this shared instance.
		InfraController.LogoutStep logoutStep = infra.new LogoutStep(context, initConfig, logoutTask);
		StateMachine stateMachine = infra.stateMachine;
		StateEvent logoutEvent = new StateEvent("LogoutEvent");
		logoutEvent.callback = logoutStep;
		// Logout continues when the state machine handles the event; this method returns before
		// that.
		stateMachine.postAction(logoutEvent);

	}

}
