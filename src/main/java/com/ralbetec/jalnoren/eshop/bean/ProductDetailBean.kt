/*
 * Holds one product returned by the shop service and derives display text from its price strings
 * and its ampersand-separated idValue parameters. The idValue helpers each split that string on
 * "&" and read one key, and each returns an empty string or -1 when the key is absent or parsing
 * throws. The companion's calculateDiscount works only from the two price strings passed in, and
 * switches between a Chinese "折" label and a percentage based on ShopManager's international flag.
 */
package com.ralbetec.jalnoren.eshop.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsFreeConfigBean
import java.util.Locale
import kotlin.math.roundToInt

@Keep
data class ProductDetailBean(
    val goodsID: Int,
    var goodsName: String = "",
    val description: String,//商品描述
    val cornerMark: String?, //角标
    /*商品类型*/
    val goodsType: Int = 0,
    /** 商品对应模块列表*/
    val moduleIDList: List<String>?,
    /** 是否是推荐商品*/
    val isRecommend: Int = 0,
    /** 是否是默认商品*/
    val isDefault: Int = 0,
    /** 单位为百万分之一元*/
    val price: String = "",/*售价*/
    @SerializedName(value = "original_Price")
    val originalPrice: String = "", /*原价*/
    val inAppProductID: String = "",//Google apk的商品标识
    val equityInAppProductIDList: List<String>?,
    val sortIndex: Int = 0,  /*后台排序*/
    val userTag: Int = 0, /*用户类型  0 所有用户可见   1 普通用户可见  2 会员用户可见*/
    val goodsIcon: String? = null,/*商品图标*/
    val introduceCoverUrl: String?,/*商品封面*/
    val introduceUrl: String?,/*介绍图片*/
    val introducePicList: String?, /* 商品图片列表*/
    @SerializedName(value = "goodsPriceInfos")
    val priceList: List<EshopGoodsPriceInfo>?,
    val goodsFreeConfig: GoodsFreeConfigBean? = null,
    val idValue: String = ""
){
    /**
     * 是否显示原价
     */
    fun showOriginPrice():Boolean{
        // This is a plain text comparison, so "1" and "1.0" count as different prices.
        return !TextUtils.equals(price, originalPrice)
    }

    fun getFormatOriginPrice(price: Long): String {
        try {
            // The ratio of sale price to original price, parsed from the two string fields; an
            // unparseable price makes toFloat throw, and the catch then returns "0".
            val discount = this.price.toFloat() / originalPrice.toFloat()
            // Scales the given sale amount back up to the original price and converts from
            // millionths of a yuan. For example, with price "6000000", originalPrice "12000000"
            // and an argument of 3000000, this gives 3000000 / 0.5 / 1000000 = 6.0.
            val fPrice = price / discount / 1000000f
            val iPrice = fPrice.roundToInt()
            // Whole values print with no decimals (6.0 gives "6"); others keep two (7.5 gives
            // "7.50").
            return if (iPrice - fPrice == 0f) {
                String.format(Locale.CHINESE, "%.0f", fPrice)
            } else {
                String.format(Locale.CHINESE, "%.2f", fPrice)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "0"
    }

    fun getDiscountGoodsId(): String {
        if (TextUtils.isEmpty(this.idValue)){
            return ""
        }
        try {
            var endGoodsId = ""
            // If several segments contain "goodsID=", the last one wins. For example,
            // "redirectType=1&goodsID=42" gives "42".
            this.idValue.split("&")?.forEach {
                if (it.contains("goodsID=")) {
                    it.split("=").also { list -> if (list.size>1) endGoodsId = list[1] }
                }
            }
            return endGoodsId
        }catch (e:Exception){
            return ""
        }
    }

    fun getDiscountTxt(): String {
        if (TextUtils.isEmpty(this.idValue)){
            return ""
        }
        try {
            var discount = ""
            this.idValue.split("&")?.forEach {
                if (it.contains("discount=")) {
                    it.split("=").also { list -> if (list.size>1) discount = list[1] }
                }
            }
            // A missing discount key leaves this empty, so toInt throws and the method returns "".
            val discountInt = discount.toInt()
            if (discountInt==0)return ""
            return if(!ShopManager.INSTANCE.isInternationalApp()){//--------------------国内--------------
                val divisor = 10
                // Integer division drops the last digit, so 85 gives "8折" here, while the
                // international branch gives "85%".
                val integralDiscount = discountInt / divisor
                "$integralDiscount" +"折"
            } else {
                "$discountInt%"//--------------------国外--------------
            }
        }catch (e:Exception){
            return ""
        }
    }

    fun getDiscountType(): Int {
        if (TextUtils.isEmpty(this.idValue)){
            return -1
        }
        try {
            var resultType = -1
            this.idValue.split("&")?.forEach {
                // Segments must match exactly, and the last matching one wins; with neither match
                // the result stays -1.
                if (TextUtils.equals("redirectType=2", it)) {
                    resultType = 2
                }else if  (TextUtils.equals("redirectType=1", it)) {
                    resultType = 1
                }
            }
            return resultType
        }catch (e:Exception){
            return -1
        }
    }

    fun getUserType():Int{
        // Reads the tag from goodsFreeConfig, not the bean's own userTag field, and falls back to
        // 0, which is USER_TAG_ALL.
        return goodsFreeConfig?.userTag?:0
    }


    @androidx.annotation.Keep
    companion object{

        const val STATUS_OPEN = 1
        const val STATUS_CLOSE = 0

        /*用户限制关闭*/
        const val USER_TAG_ALL = 0
        /*普通用户可见*/
        const val USER_TAG_NORMAL = 1
        /*会员用户可见*/
        const val USER_TAG_VIP = 2

        fun calculateDiscount(originalPrice: String, price: String): String {
            val doubleOriginalPrice = originalPrice.toDoubleOrNull() ?: return ""
            val doublePrice = price.toDoubleOrNull() ?: return ""
            return if (!ShopManager.INSTANCE.isInternationalApp()) {
                // A sale price of 25 against 100 gives 25, which prints as "2.5折"; 80 prints as
                // "8折".
                val discount = ((doublePrice / doubleOriginalPrice) * 100).toInt()
                // A nonzero price whose truncated percentage falls below 1 is shown as "0.1折"
                // instead of "0折".
                if (doublePrice != 0.0 && discount <= 0) {
                    0.1.toString() + "折"
                } else {
                    (if (discount % 10 == 0) {
                        (discount / 10)
                    } else {
                        (discount / 10.0)
                    }).toString() + "折"
                }
            } else {
                "${((doubleOriginalPrice - doublePrice).div(doubleOriginalPrice) * 100).toInt()}%"
            }
        }
    }


}
