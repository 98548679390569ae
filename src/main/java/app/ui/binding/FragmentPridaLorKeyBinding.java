package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.orange.mysosh.R;

/** View binding of fragment_prida_lor_key, the Wi-Fi key screen: one tab and one page per Wi-Fi network. */
public final class FragmentPridaLorKeyBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final View circleIndicator;

    private FragmentPridaLorKeyBinding(View rootView, TabLayout tabLayout, ViewPager2 viewPager, View circleIndicator) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.circleIndicator = circleIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPridaLorKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_prida_lor_key, parent, false);
        if (attachToParent) parent.addView(root);
        TabLayout tabs = ViewBindings.findChildViewById(root, R.id.fragment_prida_lor_key_tab_layout);
        ViewPager2 pager = ViewBindings.findChildViewById(root, R.id.fragment_prida_lor_key_view_pager);
        View indicator = ViewBindings.findChildViewById(root, R.id.fragment_prida_lor_key_pager_circle_indicator);
        if (tabs == null || pager == null || indicator == null) {
            throw new NullPointerException("Missing required view in fragment_prida_lor_key");
        }
        return new FragmentPridaLorKeyBinding(root, tabs, pager, indicator);
    }
}
