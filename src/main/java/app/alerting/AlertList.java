/*
 * Gives a list of BaseAlert objects its own named type, adding no behaviour.
 */
package app.alerting;

import com.v3d.zalveren.BaseAlert;

import java.util.ArrayList;

public final class AlertList extends ArrayList<BaseAlert> {}
