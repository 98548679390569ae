/*
 * Socket request that asks the server for its current time and measures how far the local clock
 * drifts from it. getBody serialises a GetClockRequest tagged with this request's unique id, and
 * createHandler supplies the inner parser. The parser builds a ClockResponse from the reply JSON.
 * When asked whether a response matches, it computes local time minus server time and records that
 * offset in two places: on the AmsConnection the store holds under key, and in the global
 * PendingOffset.
 */
package socket;

import app.accounts.ConnectionsController;

import app.audio.PendingOffset;

import app.common.Log2;

import app.conversation2.AmsConnection;

import app.conversation.GetClockRequest;
import app.conversation.SocketRequest;

import app.errors.ErrorCode;

import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClockRequest extends SocketRequest<GetClockRequest.ClockResponse, ClockRequest> {
  public final String key;
  public final ConnectionsController store;

  @Override
  public final String getBody() {
    return new GetClockRequest().toJson(this.uniqueId);
  }

  @Override
  public final ResponseHandler<GetClockRequest.ClockResponse, ClockRequest> createHandler() {
    return new ClockResponseParser();
  }

  @Override
  public final String getName() {
    return "ClockRequest";
  }

  public ClockRequest(ConnectionsController store, String source, String key) {
    super(source);
    this.key = key;
    this.store = store;
  }

  public final class ClockResponseParser extends ResponseHandler {
    @Override
    public final Object parse(JSONObject json) throws JSONException {
      try {
        GetClockRequest.ClockResponse response = new GetClockRequest.ClockResponse(json);
        GetClockRequest.ClockResponse.ClockBody clockBody = new GetClockRequest.ClockResponse.ClockBody();
        response.body = clockBody;
        // currentTime is read from the nested body object. If the body or the field is missing,
        // the JSONException is caught, logged and turned into a null result.
        clockBody.time = json.getJSONObject("body").getLong("currentTime");
        return response;
      } catch (JSONException e) {
        Log2.error("ClockRequest", ErrorCode.ERR_000000C3, "Error parsing get clock response", e);
        return null;
      }
    }

    @Override
    public final String getKey() {
      return "GetClockResponse";
    }

    @Override
    public final boolean isResponseFor(Object o) {
      GetClockRequest.ClockResponse response = (GetClockRequest.ClockResponse) o;
      // Difference between the local clock and the server time
      long offset = System.currentTimeMillis() - response.body.time;
      // Example: a local time of 1000500 ms against a server time of 1000000 ms gives 500, so the
      // value is positive when the local clock runs ahead.
      Log2.debug("ClockRequest", "The clock diff is " + offset);
      AmsConnection cachedConnection = ClockRequest.this.store.getBrand(ClockRequest.this.key);
      if (cachedConnection != null) {
        cachedConnection.lastEventTime = offset;
      }
      // This is set even when the store has no connection for key, so the global offset is updated
      // on every response.
      PendingOffset.pendingOffset = offset;
      // Every response offered counts as a match.
      return true;
    }
  }
}
