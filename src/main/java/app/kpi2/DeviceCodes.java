package app.kpi2;

import call.CallStatus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Per-manufacturer call status codes, keyed by exact, case-sensitive manufacturer name ("samsung"
 * is lower case, "HUAWEI" upper case).
 */
public abstract class DeviceCodes {
    // Map with the different manufacturer specifications
    public static final HashMap<String, ManufacturerResolver> SUPPORTED_DEVICES = new HashMap<>();

    static {
        // In case of Sony Ericsson, there is a specific case based on the model
        ArrayList<String> allStatus = new ArrayList<>();
        allStatus.add("0");
        // One ModelCallStatusCodes instance is shared by all three models, so changing it affects each of
        // them.
        final ModelCallStatusCodes model2KO = new ModelCallStatusCodes();
        model2KO.byId.put(CallStatus.CODE_UNKNOWN, allStatus);

        ManufacturerResolver specifier = new ManufacturerResolver();
        specifier.manufacturerRules.put("ST25i", model2KO);
        specifier.manufacturerRules.put("LT22i", model2KO);
        specifier.manufacturerRules.put("ST22i", model2KO);
        DeviceCodes.SUPPORTED_DEVICES.put("Sony Ericsson", specifier);

        // HTC, specific case based on the model
        ArrayList<String> htcUnknownStatus = new ArrayList<>();
        htcUnknownStatus.add("0");
        ArrayList<String> htcErrorStatus = new ArrayList<>();
        htcErrorStatus.add("31");
        final ModelCallStatusCodes htcModel = new ModelCallStatusCodes();
        htcModel.byId.put(CallStatus.CODE_UNKNOWN, htcUnknownStatus);
        htcModel.byId.put(CallStatus.CODE_ERROR, htcErrorStatus);

        ManufacturerResolver htcSpecifier = new ManufacturerResolver();
        htcSpecifier.manufacturerRules.put("HTC Wildfire S A510e", htcModel);
        DeviceCodes.SUPPORTED_DEVICES.put("HTC", htcSpecifier);

        // Samsung, no model specification
        ArrayList<String> samsungNormalStatus = new ArrayList<>();
        // This is a single string entry, not two separate codes.
        samsungNormalStatus.add("65535,31");
        ManufacturerResolver samsungSpecifier = new ManufacturerResolver();
        // Samsung uses defaultStatusCodes, so the mapping applies to every model; the other
        // manufacturers match listed models only.
        samsungSpecifier.codeRules.put(CallStatus.CODE_NORMAL, samsungNormalStatus);
        DeviceCodes.SUPPORTED_DEVICES.put("samsung", samsungSpecifier);

        // Huawei, specific case based on the model
        ArrayList<String> huaweiNormalStatus = new ArrayList<>();
        huaweiNormalStatus.add("65535");
        final ModelCallStatusCodes huaweiModel = new ModelCallStatusCodes();
        huaweiModel.byId.put(CallStatus.CODE_NORMAL, huaweiNormalStatus);

        ManufacturerResolver huaweiSpecifier = new ManufacturerResolver();
        huaweiSpecifier.manufacturerRules.put("U9202L-1", huaweiModel);
        DeviceCodes.SUPPORTED_DEVICES.put("HUAWEI", huaweiSpecifier);
    }
}
