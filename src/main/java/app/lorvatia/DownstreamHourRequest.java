/*
 * Gateway request for the hourly WAN downstream graph, parsed by its parent class.
 */
package app.lorvatia;

public final class DownstreamHourRequest extends GraphResponseParser {
    public DownstreamHourRequest() {
        super("/v1/graphs/wan/downstream/hour");
    }
}
