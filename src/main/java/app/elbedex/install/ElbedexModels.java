/*
 * Builds two static lists of box models, one for ADSL and one for fibre. Each entry pairs a
 * display name with an image and a Link, and is tagged with its connection type. Both lists are
 * built once, when the class is first loaded. The RemoteConfig URLs they embed are therefore read
 * at that moment, and later config changes do not reach them. An entry either opens a web page
 * through a Webview held in its Link or opens an in-app route string held in the Link's third
 * argument.
 */
package app.elbedex.install;

import com.orange.care.app.data.common.link.Webview;
import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.ElbedexModelEnum;
import com.orange.care.mlb.model.ConnectionType;
import com.orange.care.mlb.model.ElbedexModel;
import com.orange.mysosh.R;

import java.util.List;

import app.config4.RemoteConfig;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import util.StringUtils;

public final class ElbedexModels {
    /**
     * ADSL offers only Elbedex 4 and Elbedex Play, in that order. Each opens a Webview whose URL
     * comes from its own ADSL-specific RemoteConfig key, distinct from the fibre keys used below.
     * The route slot of each Link stays null, and both Webviews use the simple size and mode. The
     * list order is the order in which the entries appear to any code that iterates it.
     */
    @NotNull
    public static final List<ElbedexModel> adslModels = CollectionsKt.listOf(new ElbedexModel("Elbedex 4", R.drawable.common_img_elbedex_4_ci, null, new Link(null, null, null, new Webview(RemoteConfig.getString("installation_elbedex4_adsl_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null), ConnectionType.ADSL), new ElbedexModel("Elbedex Play", R.drawable.common_img_elbedex_play_ci, null, new Link(null, null, null, new Webview(RemoteConfig.getString("installation_elbedexPlay_adsl_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null), ConnectionType.ADSL));
    /**
     * Elbedex 7, 6, S and 5 open the in-app route "mlb/install?type=" followed by their enum code.
     * Elbedex 4 and Play use RemoteConfig web URLs. Elbedex S has drawable 0 and gives a named
     * thumbnail instead.
     */
    @NotNull
    public static final List<ElbedexModel> fibreModels = CollectionsKt.listOf(new ElbedexModel("Elbedex 7", R.drawable.common_img_elbedex_7_ci, null, new Link(null, null, StringUtils.concat("mlb/install?type=", ElbedexModelEnum.REGLISSE.getCode()), null, null, null, false, null, null), ConnectionType.FIBRE), new ElbedexModel("Elbedex 6", R.drawable.common_img_elbedex_6_ci, null, new Link(null, null, StringUtils.concat("mlb/install?type=", ElbedexModelEnum.LB6.getCode()), null, null, null, false, null, null), ConnectionType.FIBRE), new ElbedexModel("Elbedex S", 0, "thumb_lb_nautilus_small", new Link(null, null, StringUtils.concat("mlb/install?type=", ElbedexModelEnum.NAUTILUS.getCode()), null, null, null, false, null, null), ConnectionType.FIBRE), new ElbedexModel("Elbedex 5", R.drawable.common_img_elbedex_5_ci, null, new Link(null, null, StringUtils.concat("mlb/install?type=", ElbedexModelEnum.LB5.getCode()), null, null, null, false, null, null), ConnectionType.FIBRE), new ElbedexModel("Elbedex 4", R.drawable.common_img_elbedex_4_ci, null, new Link(null, null, null, new Webview(RemoteConfig.getString("installation_elbedex4_fibre_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null), ConnectionType.FIBRE), new ElbedexModel("Elbedex Play", R.drawable.common_img_elbedex_play_ci, null, new Link(null, null, null, new Webview(RemoteConfig.getString("installation_elbedexPlay_fibre_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null), ConnectionType.FIBRE));
}
