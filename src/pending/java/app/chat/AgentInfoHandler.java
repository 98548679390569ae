/*
 * Callback whose Object target is used two ways: as a map info-window click listener, target must
 * be a MapApplier, and as an async result callback, target must be an agent id String. A result is
 * copied into a new AgentData and published to agentDetails in the shared SdkInstanceHolder state.
 */
package app.chat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.compose.MapApplier;
import com.evdedex.messaging.model.AgentData;

import app.profile.ConversationInfo;

import app.conversation2.ProfileRequest;
import app.messaging.callbacks.SdkInstanceHolder;
import async.AsyncRequest;

public final class AgentInfoHandler implements AsyncRequest.ResultCallback, GoogleMap.OnInfoWindowClickListener {

    public final Object target;

    public AgentInfoHandler(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
    public void onInfoWindowClick(Marker marker) {
        // Valid only when target is a MapApplier; otherwise the cast throws ClassCastException.
        MapApplier.h((MapApplier) this.target, marker);
    }

    // Publishes the received agent profile for the requested agent id.
    @Override // requests.AsyncRequest.ResultCallback
    public void onResult(Object obj) {
        // SendClickListener builds this handler with the agent id as target, so the cast holds on
        // that path.
        String str = (String) this.target;
        ConversationInfo profileRequest = (ProfileRequest) obj;
        AgentData agentData = new AgentData();
        // With a null profile an empty AgentData, without even the agentId, is still published.
        if (profileRequest != null) {
            agentData.firstName = profileRequest.firstName;
            agentData.lastName = profileRequest.lastName;
            agentData.avatarUrl = profileRequest.avatarUrl;
            agentData.employeeId = profileRequest.employeeId;
            agentData.nickname = profileRequest.nickname;
            agentData.agentId = str;
        }
        // The update goes through the shared holder, so whatever observes agentDetails gets the
        // new data.
        SdkInstanceHolder.getInstance().state.agentDetails.update(agentData);
    }
}
