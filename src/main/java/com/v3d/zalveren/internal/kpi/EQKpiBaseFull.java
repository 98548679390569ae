package com.v3d.zalveren.internal.kpi;

import com.j256.ormlite.field.DatabaseField;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPartExtended;

import app.kpi2.NetworkMappings;

import app.test.TestType;
import app.test.KpiMode;

/**
 * This class contains all common information to all SDK KPI's.
 */
public abstract class EQKpiBaseFull extends EQKpiBase implements EQKpiInterface{

	private static final long serialVersionUID = 1L;

	/******* Network information ********/

    @DatabaseField(columnName = "kpibase_network_infos", foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true, canBeNull = false)
	protected EQNetworkKpiPart mNetworkInfos;

	/**
	 * Create a new instance, all instance variables are initialized with default values
	 */
	public EQKpiBaseFull() { }

    /**
	 * Create a new instance, all instance variables are initialized with corresponding parameters
	 * @param service
	 * @param modeAuto
	 * @param cqi
	 */
	public EQKpiBaseFull(TestType service, KpiMode modeAuto, EQPriorirtyAggregate cqi) {
        super(service,modeAuto);
        // Only this constructor creates the network part. The no-arg constructor leaves it null,
        // yet its column is declared non-null and auto-created on save.
        mNetworkInfos = new EQNetworkKpiPart(cqi);
	}

	/**
	 * Copy constructor: the parts are copied as EQKpiBase copies them; the network part is shared.
	 */
	public EQKpiBaseFull(EQKpiBaseFull base) {
		super(base);
		mNetworkInfos = base.mNetworkInfos;
	}

	/**
	 * Concatenation of all mandatory and optional CSV information/fields
     * No check is performed to ensure that all mandatory fields are set.
	 */
    @Override
	public String formatKpi() {

		// Columns are joined with ';' in a fixed order. Adding, dropping or reordering one shifts
		// every later column of the line.
		StringBuilder ret = new StringBuilder();

        //Append global info
        ret.append(this.globalInfoToString());

        //Append battery KPI parts
        ret.append(this.getBatteryInfoStart());
        ret.append(";");
        ret.append(this.getBatteryInfoEnd());

        //Sim information
        ret.append(";");
        ret.append(this.getSimInfos());


        // The two technology columns depend on the service. VOICE writes legacy codes of the radio
        // norm, COVERAGE and NETSTAT write technology keys, and every other service writes the
        // stored start and end technologies.
        if( this.getService() == TestType.VOICE ) {
            ret.append(";");
            ret.append(getRadioInfoStart() != null ? NetworkMappings.GenerationConverter.toLegacyCode(getRadioInfoStart().getTechnology().getNorm()) : "");
            ret.append(";");
            ret.append(getRadioInfoEnd() != null ? NetworkMappings.GenerationConverter.toLegacyCode(getRadioInfoEnd().getTechnology().getNorm()) : "");
        }else if( this.getService() == TestType.COVERAGE || this.getService() == TestType.NETSTAT ){
            ret.append(";");
            ret.append(this.getRadioInfoStart() != null ? this.getRadioInfoStart().getTechnology().getKey() : "");
            ret.append(";");
            ret.append(this.getRadioInfoEnd() != null ? this.getRadioInfoEnd().getTechnology().getKey() : "");
        }else{
            ret.append(";");
            ret.append(this.getTechnologyStart());
            ret.append(";");
            ret.append(this.getTechnologyEnd());
        }

        //Add data commun to all services
        ret.append(";");
        // StringBuilder writes a null part as "null".
        ret.append(this.getRadioInfoStart());
        ret.append(";");
        // An empty extended part stands in when radio info is absent, so the column count does not
        // change.
        ret.append(this.getRadioInfoStart() != null ? this.getRadioInfoStart().getRadioKpiPartExtended() : new EQRadioKpiPartExtended());
        ret.append(";");
        ret.append(this.getRadioInfoEnd());
        ret.append(";");
        ret.append(this.getRadioInfoEnd() != null ? this.getRadioInfoEnd().getRadioKpiPartExtended() : new EQRadioKpiPartExtended());

        //Add Wifi part
        ret.append(";");
        ret.append(this.getWifiInfoStart());
        ret.append(";");
        ret.append(this.getWifiInfoEnd());
        // This separator opens the network column.
        ret.append(";");

        ret.append(this.getNetworkInfos());
        ret.append(";");
        ret.append(this.getGpsInfos());
        ret.append(";");
        ret.append(this.getActivity());
        ret.append(";");
        ret.append(this.getCustomKpiPart());

        String kpi = this.getFormattedKpi();

        // The service-specific part is added only when non-null. Otherwise the line ends at the
        // custom part with no trailing ';'.
        if(kpi != null){
            ret.append(";");
            ret.append(kpi);
        }

        return ret.toString();
	}


	/**
	 * Get the Network info field
	 */
	public EQNetworkKpiPart getNetworkInfos() {
		return mNetworkInfos;
	}

    /**
     * Set the network part
     * @param networkInfos
     */
    public void setNetworkInfos(EQNetworkKpiPart networkInfos) {
        // A null argument is ignored, so the network part is never cleared through this setter.
        if(networkInfos != null)
            mNetworkInfos = networkInfos;
    }

    @Override
	public String toString() {
		return "EQKpiBaseFull{" +
				"mNetworkInfos=" + mNetworkInfos +
				"} " + super.toString();
	}
}
