/*
 * Turns a boot-message broadcast into a boot KPI and sends it through the manager registry of the
 * FULL-mode kernel. The string extra is parsed into a BootEvent. The KPI is sent only when the
 * kernel status is 40 and its registry is non-null. An unknown flag or missing kernel pieces end
 * the call quietly through the catch.
 */
package com.v3d.zalveren.internal.boot;

import app.kpi2.JsonUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import alerting.log.LogUtils;


import app.kpi2.BundledRequest;
import app.kpi2.Kernel2;
import app.kpi2.KernelRepository;
import app.kpi2.KpiRecorder;
import app.kpi2.ManagerRegistry2;

import boot.BootEvent;

import kernel.KernelMode;

public class EQBootReceiver extends BroadcastReceiver {


    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtils.logVerbose("V3D-EQ-BOOTMESSAGE-BR", "onReceive Boot Message Broadcast");
        String flag = intent.getStringExtra("EXTRA_BOOTMESSAGE_FLAG");

        try {
            // An intent without the extra does nothing.
            if (null != flag) {

                // Throws IllegalArgumentException when the string matches no BootEvent constant
                // name exactly. The catch below absorbs it.
                BootEvent flag1 = BootEvent.valueOf(flag);
                // A missing kernel makes k.registry throw NullPointerException, which is also
                // absorbed below.
                Kernel2 k = KernelRepository.getInstance().getKernel(KernelMode.FULL);

                ManagerRegistry2 mr = k.registry;

                // For any status other than 40, nothing is sent and nothing is logged.
                if (40 == k.getStatus() && null != mr) {

                    Bundle b = new Bundle();
                    // The request carries isResult = FALSE alongside the boot KPI built from the
                    // parsed event.
                    b.putSerializable("isResult", Boolean.FALSE);
                    JsonUtil.send(
                            new BundledRequest(b, KpiRecorder.getInstance().createBootKpi(flag1, mr.getProviderManager()))
                            , mr);

                    LogUtils.logVerbose("V3D-EQ-BOOTMESSAGE-BR",
                            "generate boot message (" + flag1.code + ")");
                }
            }

        } catch (IllegalArgumentException | NullPointerException iae) {
            // unknown flag or missing kernel parts: ignored
        }
    }
}
