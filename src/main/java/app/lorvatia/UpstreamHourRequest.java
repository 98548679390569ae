/*
 * Gateway request for the hourly WAN upstream graph, parsed by its parent class.
 */
package app.lorvatia;

public final class UpstreamHourRequest extends GraphResponseParser {
    public UpstreamHourRequest() {
        super("/v1/graphs/wan/upstream/hour");
    }
}
