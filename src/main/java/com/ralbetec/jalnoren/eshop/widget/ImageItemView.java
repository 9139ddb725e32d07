/*
 * List item that shows one product image sized to the item width. inflateLayout looks up the views
 * and, when ItemSizeManager asks for it, fixes the root width. bindData then derives the root
 * height from size parameters parsed out of the image path and loads the image, falling back to a
 * placeholder on failure. inflateLayout must run before bindData, because bindData uses root and
 * ivMain.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.superdo.magina.autolayout.util.AutoLayoutHelper;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.util.Map;

public class ImageItemView extends BaseItemView {

    public int itemWidth;

    public AutoRelativeLayout root;
    public AutoRoundImageView ivMain;
    public ImageView ivDefault;

    public ImageItemView(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout() {
        super.inflateLayout();
        root = findViewById(R.id.root);
        ivMain = findViewById(R.id.ivMain);
        ivDefault = findViewById(R.id.ivDefault);
        ivDefault.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
        if (ItemSizeManager.getInstance().isNeedResetUi()) {
            // Height 0 is a placeholder; bindData sets the real height once the image's size is
            // known.
            AutoLayoutHelper.setSize(root, ItemSizeManager.getInstance().getItemWidth(), 0f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.eshop_layout_item_image;
    }

    //为null时返回默认宽度
    public final float valueOrDefault(Float value) {
        return value != null ? value : itemWidth;
    }

    @Override
    public void bindData() {
        // Falls back to 1278 design units when the manager has no width yet.
        itemWidth = AutoLayoutHelper.toPx(ItemSizeManager.getInstance().getItemWidth());
        if (itemWidth == 0) {
            itemWidth = AutoLayoutHelper.toPx(1278f);
        }
        String image = data.getImage();
        ImageLoadConfig imageLoadConfig = new ImageLoadConfig.Builder()
                .setCropType(0)
                .build();
        Map<String, Float> sizes = ItemSizeManager.parseSizeParams(image);

        //动态计算当前图片展示宽高
        try {
            float w = valueOrDefault(sizes.get("w"));
            float h = valueOrDefault(sizes.get("h"));
            if (w == 0f) {
                w = itemWidth;
            }
            if (h == 0f) {
                h = 540f;
            }
            // A missing or zero w uses itemWidth as the source width. A missing h uses itemWidth
            // as the source height, so an image with no h becomes square. A present h of 0 was
            // already replaced by 540 above.
            int ow = sizes.get("w") == null || sizes.get("w") == 0f ? itemWidth : AutoLayoutHelper.toPx(w);
            int oh = sizes.get("h") == null ? itemWidth : AutoLayoutHelper.toPx(h);
            // Scales the source height by itemWidth / ow: with itemWidth 1000, ow 500 and oh 300,
            // the height becomes 600.
            int finalH = (int) ((float) itemWidth / ow * oh);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = finalH;
            root.setLayoutParams(layoutParams);
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
        EshopLogUtil.test("加载图片：" + image);
        ImageLoadHelper.loadByType(ivMain, image, imageLoadConfig, new ImageLoaderListener() {
            @Override
            public void onError() {
                // On load failure the root and image shrink to the item width by the spacing
                // height, and the default image appears.
                AutoLayoutHelper.setSize(root, ItemSizeManager.getInstance().getItemWidth(), ItemSizeManager.getInstance().getSpacing());
                AutoLayoutHelper.setSize(ivMain, ItemSizeManager.getInstance().getItemWidth(), ItemSizeManager.getInstance().getSpacing());
                ivDefault.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess() {
                ivMain.setBackground(null);
            }
        });
    }
}
