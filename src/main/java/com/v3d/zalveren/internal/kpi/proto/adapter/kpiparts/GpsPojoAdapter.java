/*
 * Converts GPS location data between the EQGpsKpiPart object and the Gps protocol buffer message,
 * in both directions. Reading passes each message field through ProtocolBufferWrapper.getValue
 * into the matching setter and turns the numeric state into a GpsStatus with a fixed switch.
 * Writing does the reverse on a builder, but fills fields only when the part carries a known
 * status. The two directions handle null input differently: reading gives an empty part, writing
 * gives null.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Gps;

import gps.GpsStatus;


public class GpsPojoAdapter implements KpiPartProtoAdapter<EQGpsKpiPart, Gps> {

    @Override
    public EQGpsKpiPart generateKpiFromProtocolBuffer(Gps gpsPart) {
        // The part is created before the null check, so a null message still yields a non-null,
        // empty part.
        EQGpsKpiPart result = new EQGpsKpiPart();

        if(gpsPart != null) {
            // Kept boxed so that, when the wrapper returns null for an absent state, the status is
            // left unset instead of going through the switch.
            final Integer gps_state = ProtocolBufferWrapper.getValue(gpsPart.gps_state);
            if(gps_state != null) {
                result.setStatus(getProviderState(gps_state));
            }
            // Every remaining field is copied one to one; gps_radius becomes the accuracy, and
            // detailed_location and location_confidence become the indoor/outdoor details.
            result.setProvider(ProtocolBufferWrapper.getValue(gpsPart.gps_provider));
            result.setLatitude(ProtocolBufferWrapper.getValue(gpsPart.gps_lat));
            result.setLongitude(ProtocolBufferWrapper.getValue(gpsPart.gps_lon));
            result.setAltitude(ProtocolBufferWrapper.getValue(gpsPart.gps_alt));
            result.setAccuracy(ProtocolBufferWrapper.getValue(gpsPart.gps_radius));
            result.setAltitudeAccuracy(ProtocolBufferWrapper.getValue(gpsPart.gps_alt_accuracy));
            result.setSpeed(ProtocolBufferWrapper.getValue(gpsPart.gps_speed));
            result.setTime(ProtocolBufferWrapper.getValue(gpsPart.gps_tm));
            result.setDetailedLocation(ProtocolBufferWrapper.getValue(gpsPart.detailed_location));
            result.setLocationConfidence(ProtocolBufferWrapper.getValue(gpsPart.location_confidence));
            result.setAddress(ProtocolBufferWrapper.getValue(gpsPart.address));
            result.setZipCode(ProtocolBufferWrapper.getValue(gpsPart.zip_code));
            result.setCity(ProtocolBufferWrapper.getValue(gpsPart.city));
            result.setCountryCode(ProtocolBufferWrapper.getValue(gpsPart.country_code));
        }

        return result;
    }

    /**
     * Maps the wire state code to a GpsStatus. For example, 4 gives SUCCESS and -1 gives
     * NOT_AVAILABLE, while 6, 7 and any other unlisted value fall through to UNKNOWN.
     */
    private GpsStatus getProviderState(int gps_state) {
        switch(gps_state) {
            case 1:
                return GpsStatus.DISABLE_BY_USER;
            case 2:
                return GpsStatus.DISABLE_BY_OS;
            case 3:
                return GpsStatus.DISABLE_BY_SERVER;
            case 4:
                return GpsStatus.SUCCESS;
            case 5:
                return GpsStatus.ERROR;
            case 8:
                return GpsStatus.GPS_ONLY;
            case 9:
                return GpsStatus.NETWORK_ONLY;
            case 10:
                return GpsStatus.BOTH;
            case -1:
                return GpsStatus.NOT_AVAILABLE;
            default:
                return GpsStatus.UNKNOWN;
        }
    }

    @Override
    public Gps generateProtocolBufferFromKpi(EQGpsKpiPart gpsPart) {

        // Stays null unless a part is given, so a null part converts to a null message.
        Gps result = null;

        if(gpsPart != null) {
            Gps.Builder builder = new Gps.Builder();

            // A null or UNKNOWN status skips every field, so the built message is non-null but has
            // no provider, state or coordinates.
            if(gpsPart.getStatus() != null && !gpsPart.getStatus().equals(GpsStatus.UNKNOWN)){
                builder.gps_provider(ProtocolBufferWrapper.getValue(gpsPart.getProtoProvider()));

                // Reading maps this code back through getProviderState, so a code missing from
                // that switch returns as UNKNOWN.
                if(gpsPart.getProtoStatus() != null){
                    builder.gps_state(ProtocolBufferWrapper.getValue(gpsPart.getProtoStatus().code));
                }
                // Each value comes from the part's getProto* getter: accuracy feeds gps_radius,
                // and the indoor/outdoor status and confidence feed detailed_location and
                // location_confidence.
                builder.gps_lat(ProtocolBufferWrapper.getValue(gpsPart.getProtoLatitude()))
                        .gps_lon(ProtocolBufferWrapper.getValue(gpsPart.getProtoLongitude()))
                        .gps_alt(ProtocolBufferWrapper.getValue(gpsPart.getProtoAltitude()))
                        .gps_radius(ProtocolBufferWrapper.getValue(gpsPart.getProtoAccuracy()))
                        .gps_alt_accuracy(ProtocolBufferWrapper.getValue(gpsPart.getProtoAltitudeAccuracy()))
                        .gps_speed(ProtocolBufferWrapper.getValue(gpsPart.getProtoSpeed()))
                        .gps_tm(ProtocolBufferWrapper.getValue(gpsPart.getProtoTime()))
                        .detailed_location(ProtocolBufferWrapper.getValue(gpsPart.getProtoIndoorOutdoorStatus()))
                        .location_confidence(ProtocolBufferWrapper.getValue(gpsPart.getIndoorOutdoorConfidence()))
                        .address(ProtocolBufferWrapper.getValue(gpsPart.getProtoAddress()))
                        .zip_code(ProtocolBufferWrapper.getValue(gpsPart.getProtoZipCode()))
                        .city(ProtocolBufferWrapper.getValue(gpsPart.getProtoCity()))
                        .country_code(ProtocolBufferWrapper.getValue(gpsPart.getProtoCountryCode()));
            }
            // Built for every non-null part, including one whose status skipped all fields above.
            result = builder.build();
        }

      return result;
    }

}
