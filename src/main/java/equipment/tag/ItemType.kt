package equipment.tag

import androidx.annotation.LayoutRes
import com.orange.mysosh.R

/**
 * Row kinds of the equipment detail list: [code] is the RecyclerView view type, [layoutRes] the row
 * inflated for it. Names the list items set and the adapter reads differently (ITEM_HEADER_MBL and
 * ITEM_HEADER_MLB ...) share one code and layout. Codes 6 and 777 stay free: the adapter gives them
 * to rows that are not notification items and to the survey row.
 */
enum class ItemType(val code: Int, @LayoutRes val layoutRes: Int) {
    ITEM_UNKNOWN(0, R.layout.equipment_item_simple),
    ITEM_HEADER(1, R.layout.equipment_item_header),
    ITEM_HEADER_WITH_TITLE(2, R.layout.equipment_item_header_with_title),
    ITEM_HEADER_WITH_SIM(2, R.layout.equipment_item_header_with_title),
    ITEM_HEADER_MLB(3, R.layout.equipment_item_header_mlb),
    ITEM_HEADER_MBL(3, R.layout.equipment_item_header_mlb),
    ITEM_SECTION(4, R.layout.equipment_item_section),
    ITEM_SIMPLE(5, R.layout.equipment_item_simple),
    ITEM_SIMPLE_WITH_TITLE(7, R.layout.equipment_item_header_with_title),
    ITEM_SIMPLE_WITH_STATUS(8, R.layout.equipment_item_simple_with_status),
    ITEM_SIMPLE_WITH_SIM(8, R.layout.equipment_item_simple_with_status),
    ITEM_CAPSULE(9, R.layout.equipment_item_capsule),
    ITEM_ACTIVATED_CAPSULE(9, R.layout.equipment_item_capsule),
    ITEM_ORDER_STATUS(10, R.layout.equipment_item_order_status),
    ITEM_HELPING_PUSH(11, R.layout.equipment_item_helping_push),
    ITEM_PUSH_HELPING(11, R.layout.equipment_item_helping_push),
    ITEM_PUSH(12, R.layout.equipment_item_push),
    ITEM_PUSH_TV_ORANGE(13, R.layout.equipment_item_push_tv_orange),
    ITEM_PUSH_IMAGE(14, R.layout.equipment_item_push_image),
    ITEM_PUSH_PRIORITY(15, R.layout.equipment_item_push_priority),
    ITEM_PUSH_PRIORITY_MIRROR(16, R.layout.equipment_item_push_priority_mirror),
    ITEM_RELATIONAL_PUSH(17, R.layout.equipment_item_relational_push),
    ITEM_RELATIONAL_PUSH_CENTERED(18, R.layout.equipment_item_relational_push_centered),
    ITEM_COMMERCIAL_PUSH(19, R.layout.equipment_item_commercial_push),
    ITEM_RECYCLE(20, R.layout.equipment_item_recycle),
    ITEM_MESSAGE(21, R.layout.equipment_item_message),
    ITEM_MESSAGE_VIEW(21, R.layout.equipment_item_message),
    ITEM_CREDENTIALS(22, R.layout.equipment_item_credentials),
    ITEM_CREDENTIAL(22, R.layout.equipment_item_credentials),
    ITEM_SHARE_WIFI_KEY(23, R.layout.equipment_item_share_wifi_key),
    ITEM_NETWORK_QUALITY(24, R.layout.equipment_item_network_quality),
    ITEM_NETWORK_QUALITY_WITH_STATUS(25, R.layout.equipment_item_network_quality_with_status),
    ITEM_NETWORK_QUALITY_WITH_SIM(25, R.layout.equipment_item_network_quality_with_status),
    ITEM_MANAGEABLE(26, R.layout.equipment_item_manageable),
    ITEM_ITEM_TOGGLE(26, R.layout.equipment_item_manageable);
}
