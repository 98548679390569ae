/*
 * List item of type ITEM_PUSH_IMAGE that describes an image through an optional id, resource id,
 * URL and version.
 */
package app.list;

import equipment.tag.ItemType;

import org.jetbrains.annotations.Nullable;

public final class PushImageItem extends NotificationItem {
    @Nullable
    public transient Integer imageId;
    @Nullable
    public Integer imageResId;
    @Nullable
    public String imageUrl;
    @Nullable
    public Integer imageVersion;

    @Override
    public final int hashCode() {
        // Each field, in the order imageId, imageResId, imageUrl, imageVersion, is folded in as h
        // = h*31 + (hash or 0). For example, with all four null the result is
        // super.hashCode()*31^4, with int overflow wrapping around.
        int hashCode = super.hashCode() * 31;
        Integer num = this.imageId;
        int i = 0;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        Integer num2 = this.imageResId;
        int hashCode3 = (hashCode2 + (num2 != null ? num2.hashCode() : 0)) * 31;
        String str = this.imageUrl;
        int hashCode4 = (hashCode3 + (str != null ? str.hashCode() : 0)) * 31;
        Integer num3 = this.imageVersion;
        if (num3 != null) {
            i = num3.hashCode();
        }
        return hashCode4 + i;
    }

    public PushImageItem() {
        super(ItemType.ITEM_PUSH_IMAGE);
    }
}
