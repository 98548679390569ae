/*
 * Builds and sends a consumer set-profile request over the socket for the command's brand, and
 * stops with an error log when the brand id is empty. The request carries the first and last name,
 * the consumer id for the brand and the brand's connection URL; avatar, description, phone and
 * email are set to null.
 */
package app.chat.command;

import android.text.TextUtils;

import app.conversation2.ProfileRequest;
import app.conversation2.UserProfile;
import app.errors.ErrorCode;
import app.common.Log2;
import app.messaging.callbacks.Account2;
import app.profile.ConversationInfo;
import app.chat.request.SetUserProfileRequest;
import app.socket.SocketManager;

public final class SetUserProfileTask implements Runnable {

	public final SetUserProfileCommand command;

	public SetUserProfileTask(SetUserProfileCommand command) {
		this.command = command;
	}

	@Override
	public final void run() {

		final Account2 manager = command.context;
		final UserProfile profile = command.profile;
		String brandId = command.brandId;

		// TextUtils.isEmpty treats null and the empty string alike, so both stop here before any
		// lookup.
		if (TextUtils.isEmpty(brandId)) {
			Log2.error("SendSetUserProfileCommand", ErrorCode.ERR_000000E5,
			           "execute: BrandId is empty. Cannot proceed with set user profile");
			return;
		}

		String consumerId = manager.consumerInfo.getConsumerId(brandId);
		// The consumer id and profile reach the log only through Log2.mask.
		Log2.debug("SendSetUserProfileCommand", "Consumer id: " + Log2.mask(consumerId + '\n' + profile));
		ProfileRequest r = new ProfileRequest(profile.getFirstName(), profile.getLastName(),
		                                      ConversationInfo.ParticipantKind.CONSUMER);
		r.setAvatarUrl(null);
		r.description = null;
		ConversationInfo.ContactInfo2 contactInfo = new ConversationInfo.ContactInfo2();
		contactInfo.phoneNumber = null;
		contactInfo.email = null;
		r.id = consumerId;
		r.contactInfo = contactInfo;
		SetUserProfileRequest request = new SetUserProfileRequest(
			manager.consumerInfo, manager.accountsController.getConnectionUrl(brandId), brandId, r);
		SocketManager.getInstance().sendRequest(request);
	}

}
